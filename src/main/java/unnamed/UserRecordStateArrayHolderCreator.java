/*
 * Parcelable creator for UserRecordStateArrayHolder: the untyped createFromParcel and newArray
 * forward to typed helpers, which build one holder from the parcel or an empty array of the given
 * size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import cn.Cytaro.Algorithm.UserRecordStateArrayHolder;

public final class UserRecordStateArrayHolderCreator implements Parcelable.Creator {     
	  public UserRecordStateArrayHolder createHolder(Parcel in) {
          return new UserRecordStateArrayHolder(in);
      }
	  
	  public UserRecordStateArrayHolder[] createHolderArray(int size) {
          return new UserRecordStateArrayHolder[size];
      }

	@Override
	public Object createFromParcel(Parcel source) {
		return createHolder(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createHolderArray(size);
	}     
	
}
