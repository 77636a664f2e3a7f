/*
 * Bundles a user's full study state: a header description, sub-record descriptions, per-word
 * records and per-course states. WordManager returns it from GetHistoryRecord and takes it for
 * importing, composing and parsing records.
 */
package cn.Cytaro.Algorithm;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.UserRecordStateCreator;

public class UserRecordState implements Parcelable{

	public UserRecordDesc recordDesc_;      //记录描述卡片
	public UserRecordDesc[] subRecordList_; //子记录列表

	public WordRecord[] recordList_;    //单词学习状态列表
	public CourseRecordState[] couseStateList_;  //课程学习状态列表
    
    public UserRecordState(){
    	
    }
    
    public UserRecordState(Parcel source){
    	readFromParcel(source);
    }
    
    public void readFromParcel(Parcel source){
    	// The header is read inline with no presence marker, so the writer must always emit one.
    	recordDesc_ = UserRecordDesc.CREATOR.createFromParcel(source);
    	subRecordList_ = source.createTypedArray(UserRecordDesc.CREATOR);
    	recordList_ = source.createTypedArray(WordRecord.CREATOR);
        couseStateList_ = source.createTypedArray(CourseRecordState.CREATOR);
    }
    
    @Override
  	public int describeContents() {
  		return 0;
  	}

  	@Override
  	public void writeToParcel(Parcel dest, int flags) {
  		// A null header is replaced by an empty one so the inline layout stays readable; this
  		// changes the object as a side effect of writing.
  		if(recordDesc_ == null)
  			recordDesc_ = new UserRecordDesc();
  		recordDesc_.writeToParcel(dest, flags);
  		// writeTypedArray writes a length of -1 for a null array, which createTypedArray reads
  		// back as null.
  		dest.writeTypedArray(subRecordList_, flags);
  		dest.writeTypedArray(recordList_, flags);
  		dest.writeTypedArray(couseStateList_, flags);
  	}

    public static final  android.os.Parcelable.Creator<UserRecordState> CREATOR = new UserRecordStateCreator();
}
