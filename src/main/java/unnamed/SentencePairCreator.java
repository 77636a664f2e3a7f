/*
 * Parcelable.Creator that rebuilds a SentencePair through its Parcel constructor and allocates
 * SentencePair arrays; the raw-typed interface methods just delegate to these typed helpers.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import cn.Cytaro.DataAccess.SentencePair;

public final class SentencePairCreator implements Parcelable.Creator {
    
  public SentencePair parseParcel(Parcel source) {
    return new SentencePair(source);
  }
  public SentencePair[] allocArray(int size) {
    return new SentencePair[size];
  }
  @Override
  public Object createFromParcel(Parcel source) {
    return parseParcel(source);
  }
  @Override
  public Object[] newArray(int size) {
    return allocArray(size);
  }
}
