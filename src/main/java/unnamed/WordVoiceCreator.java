/*
 * Parcelable.Creator for WordVoice: it rebuilds one through its Parcel constructor and creates
 * typed WordVoice arrays, delegating from the raw-typed interface methods.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import cn.Cytaro.DataAccess.WordVoice;

public final class WordVoiceCreator implements Parcelable.Creator {
    
  public WordVoice parseParcel(Parcel source) {
    return new WordVoice(source);
  }
  public WordVoice[] allocArray(int size) {
    return new WordVoice[size];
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
