/*
 * A Parcelable pair of a sentence and its translation plus an int type, parceled in the order
 * sentence, type, translation.
 */
package cn.Cytaro.DataAccess;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.SentencePairCreator;

public class SentencePair implements Parcelable{

	public SentencePair(){
		
	}
	
	public SentencePair(Parcel source){
		  sentence = source.readString();
		  transType = source.readInt();
		  translation = source.readString();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		  dest.writeString(sentence);
	      dest.writeInt(transType);
		  dest.writeString(translation);
	}

    public static final  android.os.Parcelable.Creator<SentencePair> CREATOR = new SentencePairCreator();

	public String sentence;
	/**
	 * This field is package-private, unlike its neighbors, so code outside this package cannot
	 * read it directly even though it is parceled.
	 */
	int    transType;
	public String translation;

}
