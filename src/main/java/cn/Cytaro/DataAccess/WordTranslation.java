/*
 * A Parcelable translation entry: an int type followed by four strings for word type, translation,
 * sentence and synonyms, read and written in that order.
 */
package cn.Cytaro.DataAccess;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.WordTranslationCreator;

public class WordTranslation implements Parcelable {

	public WordTranslation()
	{
		
	}

	/**
	 * WordEx relies on this layout through CREATOR for both its inline meaning and its
	 * moreMeanings array, so any change here shifts everything WordEx reads after it.
	 */
	public WordTranslation(Parcel parcel){
	    transType = parcel.readInt();
		wordType = parcel.readString();
		translation = parcel.readString();
		sentence = parcel.readString();
		synonyms = parcel.readString();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(transType);
		dest.writeString(wordType);
		dest.writeString(translation);
	    dest.writeString(sentence);
		dest.writeString(synonyms);
	}

    public static final  android.os.Parcelable.Creator<WordTranslation> CREATOR = new WordTranslationCreator();

	public String wordType;
	public String translation;
	public String sentence;
	public int    transType;
	public String synonyms;
}
