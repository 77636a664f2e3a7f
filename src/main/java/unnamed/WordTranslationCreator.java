/*
 * Parcelable.Creator that rebuilds WordTranslation objects from a Parcel and allocates typed
 * WordTranslation arrays, with the raw-typed interface methods delegating to these typed helpers.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import cn.Cytaro.DataAccess.WordTranslation;

public final class WordTranslationCreator implements Parcelable.Creator {
    
  public WordTranslation parseParcel(Parcel source) {
    return new WordTranslation(source);
  }
  public WordTranslation[] allocArray(int size) {
    return new WordTranslation[size];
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
