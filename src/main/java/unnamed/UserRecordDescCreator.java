/*
 * Parcelable creator for UserRecordDesc. The interface methods delegate to typed helpers, which
 * build a record from a parcel or allocate an array of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import cn.Cytaro.Algorithm.UserRecordDesc;

public final class UserRecordDescCreator implements Parcelable.Creator
{
	public UserRecordDesc fromParcel( Parcel source )
	{
		return new UserRecordDesc( source );
	}
	
	public UserRecordDesc[] createArray( int size )
	{
		return new UserRecordDesc[ size ];
	}
	
	@Override
	public Object createFromParcel( Parcel source )
	{
		return fromParcel( source );
	}
	
	@Override
	public Object[] newArray( int size )
	{
		return createArray( size );
	}
}
