/*
 * Wraps a string array in a Parcelable object so it can be passed as an output holder, such as the
 * record file names given to WordManager.QueryUserRecordFiles.
 */
package cn.Cytaro.Algorithm;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.StringArrayParcelCreator;

public class StringArrayHolder implements Parcelable {

	public StringArrayHolder(){
		
	}
	
	public StringArrayHolder(Parcel source){
		readFromParcel(source);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public void readFromParcel(Parcel source){
	    // createStringArray returns null when a null array was written, so value may be null after
	    // reading.
	    value = source.createStringArray();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStringArray(value);
	}

	public static final  android.os.Parcelable.Creator<StringArrayHolder> CREATOR = new StringArrayParcelCreator();

	public String[] value;
}
