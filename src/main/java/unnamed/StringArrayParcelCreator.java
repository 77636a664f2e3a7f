/*
 * Parcelable creator that rebuilds StringArrayHolder objects from a parcel and allocates typed
 * arrays of them; both interface methods pass the call to these two typed helpers.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import cn.Cytaro.Algorithm.StringArrayHolder;

public final class StringArrayParcelCreator
  implements Parcelable.Creator
{
  public StringArrayHolder[] allocArray(int paramInt)
  {
    return new StringArrayHolder[paramInt];
  }

  public StringArrayHolder readFromParcel(Parcel paramParcel)
  {
    return new StringArrayHolder(paramParcel);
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
