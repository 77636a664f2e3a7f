/*
 * Rebuilds CourseRecordState objects from a Parcel for Parcelable. The untyped interface methods
 * delegate to typed helpers, which call CourseRecordState's Parcel constructor or allocate an
 * array of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import cn.Cytaro.Algorithm.CourseRecordState;

public final class CourseRecordStateCreator implements Parcelable.Creator
{    
	public CourseRecordState createState(Parcel parcel) { 
		return new CourseRecordState(parcel);    
	}
	
    public CourseRecordState[] newStateArray(int size) {
    	return new CourseRecordState[size];
    }
    
	@Override
	public Object createFromParcel(Parcel parcel) {
		return createState(parcel);
	}
	
	@Override
	public Object[] newArray(int size) {
		return newStateArray(size);
	}
}
