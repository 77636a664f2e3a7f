/*
 * Parcelable.Creator for WordEx: createFromParcel rebuilds one through its Parcel constructor, and
 * newArray hands back a typed WordEx array of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import cn.Cytaro.DataAccess.WordEx;

public final class WordExCreator implements Parcelable.Creator {
    
  public WordEx parseParcel(Parcel source) {
    return new WordEx(source);
  }
  public WordEx[] allocArray(int size) {
    return new WordEx[size];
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
