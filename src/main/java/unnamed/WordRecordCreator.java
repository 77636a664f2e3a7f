/*
 * Raw Parcelable.Creator that rebuilds a WordRecord through its Parcel constructor. newArray
 * returns a real WordRecord[], so a caller can cast the Object[] it receives back to that type.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import cn.Cytaro.Algorithm.WordRecord;

public final class WordRecordCreator implements
		Parcelable.Creator {
	public WordRecord createWordRecord(
			Parcel parcel) {
		return new WordRecord(parcel);
	}

	public WordRecord[] newWordRecordArray(int size) {
		return new WordRecord[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return createWordRecord(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newWordRecordArray(size);
	}
}
