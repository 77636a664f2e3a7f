/*
 * A full dictionary entry for one word, and the type CentralizedFileDictionary lookups take to
 * return an entry. It nests a WordTranslation, then arrays of WordTranslation, SentencePair,
 * WordForm and WordVoice, plus several string arrays and an icon byte array. All of these follow
 * one fixed order shared by readFromParcel and writeToParcel.
 */
package cn.Cytaro.DataAccess;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.WordExCreator;

public class WordEx implements Parcelable{

	public WordEx(){
		
	}
	
	public WordEx(Parcel source){
		readFromParcel(source);
	}
	
	public void readFromParcel(Parcel source){
		word = source.readString();
		phoneticSymbol1 = source.readString();
		phoneticSymbol2 = source.readString();
		// meaning is read inline with no null marker, which is why writeToParcel substitutes an
		// empty WordTranslation when it is null.
		meaning = WordTranslation.CREATOR.createFromParcel(source);
		// Typed and string arrays carry their own length, with -1 standing for null, so absent
		// lists come back as null.
		moreMeanings = source.createTypedArray(WordTranslation.CREATOR);
		sampleSentences = source.createTypedArray(SentencePair.CREATOR);
		synonyms = source.createStringArray();
		antonyms = source.createStringArray();
		similarSpellings = source.createStringArray();
		otherForms = source.createTypedArray(WordForm.CREATOR);
        wordvoice = source.createTypedArray(WordVoice.CREATOR);
        combinations = source.createStringArray();
        cognates     = source.createStringArray();
        homonyms     = source.createStringArray();
        // createByteArray returns null if a null icon was written.
        icon         = source.createByteArray();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		//非基本数据类型，需要先进行判空
		dest.writeString(word);
		dest.writeString(phoneticSymbol1);
		dest.writeString(phoneticSymbol2);
		// Writing changes the object: a null meaning becomes an empty WordTranslation and stays
		// set afterwards.
		if(meaning == null)
			meaning = new WordTranslation();
		meaning.writeToParcel(dest,flags);
		dest.writeTypedArray(moreMeanings,flags);
		dest.writeTypedArray(sampleSentences,flags);
		dest.writeStringArray(synonyms);
		dest.writeStringArray(antonyms);
		dest.writeStringArray(similarSpellings);
		dest.writeTypedArray(otherForms, flags);
		dest.writeTypedArray(wordvoice, flags);
		dest.writeStringArray(combinations);
		dest.writeStringArray(cognates);
		dest.writeStringArray(homonyms);
		dest.writeByteArray(icon);
	}

	public static final  android.os.Parcelable.Creator<WordEx> CREATOR = new WordExCreator();

	/**
	 * Field declaration order differs from parcel order; only the sequence used in readFromParcel
	 * and writeToParcel matters.
	 */
	public String word;
	public String[] similarSpellings;
	public String phoneticSymbol1;
	public String phoneticSymbol2;
	public byte[] icon;
	public WordTranslation meaning;
	public WordTranslation[] moreMeanings;
	public SentencePair[] sampleSentences;
	public WordForm[] otherForms;
	public String[] synonyms;
	public String[] antonyms;
	public WordVoice[] wordvoice;
	public String[] combinations;
	public String[] cognates;
	public String[] homonyms;
}
