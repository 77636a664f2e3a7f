/*
 * Wraps an array of UserRecordState in a Parcelable so it can serve as the output list passed to
 * WordManager.GetSessionRecord.
 */
package cn.Cytaro.Algorithm;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.UserRecordStateArrayHolderCreator;

public class UserRecordStateArrayHolder implements Parcelable {

	public UserRecordStateArrayHolder(){
		
	}
	
	public UserRecordStateArrayHolder(Parcel source){
		readFromParcel(source);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public void readFromParcel(Parcel source){
	    // Each element is rebuilt through UserRecordState.CREATOR, so the element layout follows
	    // UserRecordState.writeToParcel; a null array comes back as null.
	    value = source.createTypedArray(UserRecordState.CREATOR);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedArray(value, flags);
	}

	public static final  android.os.Parcelable.Creator<UserRecordStateArrayHolder> CREATOR = new UserRecordStateArrayHolderCreator();

	public UserRecordState[] value;
}
