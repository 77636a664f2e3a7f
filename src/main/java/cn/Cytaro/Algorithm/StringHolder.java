package cn.Cytaro.Algorithm;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.StringParcelCreator;

/**
 * Wraps one String so a native or remote call can hand a string back through its argument. A null
 * value is written as null and read back as null.
 */
public class StringHolder implements Parcelable {

	public StringHolder(){
		
	}
	
	public StringHolder(Parcel source){
		readFromParcel(source);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public void readFromParcel(Parcel source){
	    value = source.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(value);
	}

	public static final  android.os.Parcelable.Creator<StringHolder> CREATOR = new StringParcelCreator();

	public String value;
}
