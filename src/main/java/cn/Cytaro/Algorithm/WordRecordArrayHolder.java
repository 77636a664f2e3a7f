/*
 * Wraps a WordRecord array in a Parcelable so WordManager.GetUserCourseWords can fill it as an
 * output parameter.
 */
package cn.Cytaro.Algorithm;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.WordRecordArrayHolderCreator;

public class WordRecordArrayHolder implements Parcelable {

	public WordRecordArrayHolder(){
		
	}
	
	public WordRecordArrayHolder(Parcel source){
		readFromParcel(source);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public void readFromParcel(Parcel source){
	    // Elements follow WordRecord's parcel layout, and a null array written by writeTypedArray
	    // comes back as null.
	    value = source.createTypedArray(WordRecord.CREATOR);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedArray(value, flags);
	}

	public WordRecord[] value;
	
	public static final  android.os.Parcelable.Creator<WordRecordArrayHolder> CREATOR = new WordRecordArrayHolderCreator();
}
