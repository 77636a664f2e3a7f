/*
 * Describes one saved study record (owner, course, time span, record file name and algorithm
 * type), packed into a Parcel in a fixed order. UserRecordState embeds one of these as its header
 * and an array of them as sub-records, so this layout sits nested inside that parent's parcel.
 */
package cn.Cytaro.Algorithm;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.UserRecordDescCreator;

public class UserRecordDesc implements Parcelable {

	public String userName_;      //用户名
	public String courseName_;    //课程名称
	public long startTime_;       //开始时间
	public long endTime_;         //结束时间
	public String recordFileName_;//记录文件名
	public int algorithmType_;    //算法类型
	
    public UserRecordDesc(){
    	
    }
    
    public UserRecordDesc(Parcel source){
    	readFromParcel(source);
    }
    
    /**
     * The order must mirror writeToParcel, since the strings around the longs are told apart only
     * by position.
     */
    public void readFromParcel(Parcel source){
    	userName_ = source.readString();
    	courseName_ = source.readString();
    	startTime_ = source.readLong();
    	endTime_ = source.readLong();
    	recordFileName_ = source.readString();
    	algorithmType_ = source.readInt();
    }
    
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userName_);
		dest.writeString(courseName_);
		dest.writeLong(startTime_);
		dest.writeLong(endTime_);
		dest.writeString(recordFileName_);
		dest.writeInt(algorithmType_);
	}

    public static final  android.os.Parcelable.Creator<UserRecordDesc> CREATOR = new UserRecordDescCreator();
}
