/*
 * Parcelable creator for UserRecordState: createFromParcel calls the Parcel constructor through
 * createRecord, and newArray returns an all-null array of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import cn.Cytaro.Algorithm.UserRecordState;

public final class UserRecordStateCreator implements Parcelable.Creator<UserRecordState> {
    public UserRecordState createRecord(Parcel parcel) {
        return new UserRecordState(parcel);
    }

    public UserRecordState[] newRecordArray(int size) {
        return new UserRecordState[size];
    }

    @Override
    public UserRecordState createFromParcel(Parcel parcel) {
        return createRecord(parcel);
    }

    @Override
    public UserRecordState[] newArray(int size) {
        return newRecordArray(size);
    }
}
