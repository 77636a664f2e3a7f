/*
 * Holds learning statistics for one word as a Parcelable: first and last encounter times,
 * familiarity ratios, encounter counts, and the next scheduled time and sequence. Unlike the other
 * record types, the Parcel constructor reads the fields directly instead of through a
 * readFromParcel method, so an existing object cannot be refilled.
 */
package cn.Cytaro.Algorithm;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.WordRecordCreator;

public class WordRecord implements Parcelable{

	public String  word_;              //单词或短语
	public long    startTime_;         //第一次碰到或者学习该单词的时间
	public long    lastTime_;          //最近一次碰到或者学习该单词的时间
	public int     lastRatio_;         //最近一次的熟悉系数
	public int     lastSuccessMetCounts;  //最近成功碰到的次数
	public int     totalMetCounts_;       //总共碰到该单词的次数
	public float   totalRatio_;           //累计熟悉系数
	public long    nextTime_;            //下次再次学习该单词的时间
	public long    nextSequnce_;         //下次再次学习该单词的建议时序
	
	public WordRecord(){
		
	}
	
	/**
	 * Reads in the same order writeToParcel writes: a string, two longs, three ints, a float, then
	 * two longs.
	 */
	public WordRecord(Parcel source){
		word_ = source.readString();
		startTime_ = source.readLong();
		lastTime_ = source.readLong();
		lastRatio_ = source.readInt();
		lastSuccessMetCounts = source.readInt();
		totalMetCounts_ = source.readInt();
		totalRatio_ = source.readFloat();
		nextTime_ = source.readLong();
		nextSequnce_ = source.readLong();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(word_);
		dest.writeLong(startTime_);
		dest.writeLong(lastTime_);
		dest.writeInt(lastRatio_);
		dest.writeInt(lastSuccessMetCounts);
		dest.writeInt(totalMetCounts_);
		dest.writeFloat(totalRatio_);
		dest.writeLong(nextTime_);
		dest.writeLong(nextSequnce_);
	}

    /**
     * UserRecordState and WordRecordArrayHolder use this to rebuild their word arrays.
     */
    public static final  android.os.Parcelable.Creator<WordRecord> CREATOR = new WordRecordCreator();

}
