package cn.Cytaro.DataAccess;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.WordVoiceCreator;

/**
 * The audio of one word as mp3 bytes. A null array is written as null and read back as null.
 */
public class WordVoice implements Parcelable {

	public WordVoice(){
		
	}
	
	public WordVoice(Parcel source){
		mp3 = source.createByteArray();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByteArray(mp3);
	}

	public static final  android.os.Parcelable.Creator<WordVoice> CREATOR = new WordVoiceCreator();

	public byte[] mp3;
}
