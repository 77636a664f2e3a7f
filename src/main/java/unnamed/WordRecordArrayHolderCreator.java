/*
 * Parcelable.Creator for WordRecordArrayHolder. createFromParcel builds one through its Parcel
 * constructor, and newArray makes a typed array of the given size, each through a typed helper.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import cn.Cytaro.Algorithm.WordRecordArrayHolder;

public final class WordRecordArrayHolderCreator implements
		Parcelable.Creator {
	public WordRecordArrayHolder createRecordArrayHolder(Parcel source) {
		return new WordRecordArrayHolder(source);
	}

	public WordRecordArrayHolder[] newRecordArray(int size) {
		return new WordRecordArrayHolder[size];
	}

	public Object createFromParcel(Parcel source) {
		return createRecordArrayHolder(source);
	}

	public Object[] newArray(int size) {
		return newRecordArray(size);
	}
}
