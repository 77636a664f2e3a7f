package cn.Cytaro.DataAccess;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.WordFormCreator;

/**
 * Another form of a word. No field of it is read anywhere, so it writes and reads nothing.
 */
public class WordForm implements Parcelable {

	public WordForm(){
		
	}
	
	public WordForm(Parcel source){
		
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public static final  android.os.Parcelable.Creator<WordForm> CREATOR = new WordFormCreator();
}
