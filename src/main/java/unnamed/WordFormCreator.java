/*
 * Creator that lets Parcel rebuild WordForm objects and WordForm arrays, delegating from the
 * raw-typed interface methods to typed helpers.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import cn.Cytaro.DataAccess.WordForm;

public final class WordFormCreator implements Parcelable.Creator {
    
  public WordForm parseParcel(Parcel source) {
    return new WordForm(source);
  }
  public WordForm[] allocArray(int size) {
    return new WordForm[size];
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
