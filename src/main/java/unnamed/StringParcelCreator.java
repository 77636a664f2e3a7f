/*
 * Parcelable creator for StringHolder: createFromParcel builds one from the parcel and newArray
 * allocates a typed array, each through its typed helper.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import cn.Cytaro.Algorithm.StringHolder;

public final class StringParcelCreator
  implements Parcelable.Creator
{
  public StringHolder[] allocArray(int paramInt)
  {
    return new StringHolder[paramInt];
  }

  public StringHolder readFromParcel(Parcel paramParcel)
  {
    return new StringHolder(paramParcel);
  }

  @Override
  public Object createFromParcel(Parcel paramParcel)
  {
    return readFromParcel(paramParcel);
  }

  @Override
  public Object[] newArray(int paramInt)
  {
    return allocArray(paramInt);
  }
}
