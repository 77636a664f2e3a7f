/*
 * Carries one course's study progress for a user as a Parcelable, so it can cross process or
 * native boundaries. readFromParcel and writeToParcel handle the same seven fields in the same
 * order, and that shared order is what keeps a round trip correct. The Parcel constructor only
 * delegates to readFromParcel, so an existing instance can also be refilled in place.
 */
package cn.Cytaro.Algorithm;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.CourseRecordStateCreator;

public class CourseRecordState implements Parcelable{

	public String userName_;      //用户名
	public String courseName_;    //课程名称
	public long startTime_;       //开始时间
	public long endTime_;         //结束时间
	public int lastPosition_;     //上次学到哪个单词
	public int currentPosition_;  //当前学到哪个单词
	public int totalRecords_;     //总共的单词数目     
	
    public CourseRecordState(){
    	
    }
    
    public CourseRecordState(Parcel source){
    	readFromParcel(source);
    }
    
    /**
     * Reads must match writeToParcel field for field; adding or reordering a field on one side
     * only would shift every later value.
     */
    public void readFromParcel(Parcel source) {
    	userName_ = source.readString();
    	courseName_ = source.readString();
    	startTime_ = source.readLong();
    	endTime_ = source.readLong();
      	lastPosition_ = source.readInt();
       	currentPosition_ = source.readInt();
    	totalRecords_ = source.readInt();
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
  		dest.writeInt(lastPosition_);
  		dest.writeInt(currentPosition_);
  		dest.writeInt(totalRecords_);
  	}

    /**
     * UserRecordState uses this with createTypedArray to rebuild its course state array.
     */
    public static final  android.os.Parcelable.Creator<CourseRecordState> CREATOR = new CourseRecordStateCreator();
}
