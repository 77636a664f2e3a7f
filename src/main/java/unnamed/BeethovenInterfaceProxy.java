/*
 * Client side of a Binder interface. Each method packs its arguments into a fresh Parcel behind
 * the interface token, calls transact with a fixed code, lets readException rethrow any error the
 * service reported, and then unpacks the reply. Nullable Parcelable arguments travel with a 1/0
 * presence flag. For holder arguments, the reply carries the result int, then a second flag, then
 * the holder's updated contents, which are copied back into the caller's own object. The codes and
 * the order of the values must match BeethovenInterfaceStub.onTransact exactly.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import cn.Cytaro.Algorithm.CourseRecordState;
import cn.Cytaro.Algorithm.StringArrayHolder;
import cn.Cytaro.Algorithm.StringHolder;
import cn.Cytaro.Algorithm.UserRecordState;
import cn.Cytaro.Algorithm.UserRecordStateArrayHolder;
import cn.Cytaro.Algorithm.WordRecordArrayHolder;
import cn.Cytaro.DataAccess.WordEx;

class BeethovenInterfaceProxy implements BeethovenServiceInterface {
	/**
	 * Binder that every transaction goes through; it comes from BeethovenInterfaceStub.asInterface
	 * when the service object is not local to this process.
	 */
	private IBinder remote;

	BeethovenInterfaceProxy(IBinder remote) {
		this.remote = remote;
	}

	public IBinder asBinder() {
		return remote;
	}

	@Override
	public int loadDictionary(String userId, String course) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		int result;
		try {
			// The stub checks this token with enforceInterface before reading any argument, so a
			// call carrying a different descriptor is rejected.
			data.writeInterfaceToken("com.cytaro.service.IBeethovenInterface");
			data.writeString(userId);
			data.writeString(course);
			// Flags 0 make the call synchronous, so reply is filled when transact returns.
			remote.transact(1, data, reply, 0);
			// This must be the first read, because the stub writes the exception header ahead of
			// any result.
			reply.readException();
			result = reply.readInt();
		} finally {
			// The parcels are recycled in finally, so they return to the pool even when transact
			// or readException throws; the reply is only released after its values have been read.
			reply.recycle();
			data.recycle();
		}
		return result;
	}

	@Override
	public void release() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.cytaro.service.IBeethovenInterface");
			remote.transact(2, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}

	}

	@Override
	public boolean initManager(String userId, String course)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.cytaro.service.IBeethovenInterface");
			data.writeString(userId);
			data.writeString(course);
			remote.transact(3, data,
					reply, 0);
			reply.readException();
			// Booleans cross as ints: the stub writes 1 for true and 0 for false, and any non-zero
			// value reads as true.
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public boolean setCourse(String course) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.cytaro.service.IBeethovenInterface");
			data.writeString(course);
			remote.transact(5, data,
					reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Codes are matched to the stub's switch by value, not by method order: closeManager uses 4 and
	 * setCourse uses 5.
	 */
	@Override
	public boolean closeManager() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.cytaro.service.IBeethovenInterface");
			remote.transact(4, data, reply,
					0);
			reply.readException();
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public String nextRecitedWord() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.cytaro.service.IBeethovenInterface");
			remote.transact(7, data,
					reply, 0);
			reply.readException();
			// The string comes back as the service returned it, so it may be null.
			return reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public boolean commit() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.cytaro.service.IBeethovenInterface");
			remote.transact(6, data, reply,
					0);
			reply.readException();
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public boolean fetchWords(int pageIndex, int pageSize,
			WordRecordArrayHolder outRecords, boolean asc)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		boolean result = false;
		try {
			data.writeInterfaceToken("com.cytaro.service.IBeethovenInterface");
			data.writeInt(pageIndex);
			data.writeInt(pageSize);
			// The holder's current contents are sent as well, so the service can read and then
			// fill it.
			if (outRecords != null) {
				data.writeInt(1);
				outRecords.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			// asc goes after the holder because the stub reads pageIndex, pageSize, the flag, the
			// holder and then asc, in that order.
			data.writeInt(asc ? 1 : 0);
			remote.transact(8, data,
					reply, 0);
			reply.readException();
			// The reply order is exception header, result int, presence flag, then the holder's
			// contents.
			result = (reply.readInt() != 0);
			// The stub writes 1 here only when it rebuilt a holder from the request, which happens
			// only when this call sent flag 1, so outRecords is non-null whenever readFromParcel
			// runs.
			if (reply.readInt() != 0) {
				outRecords.readFromParcel(reply);
			}
			return result;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public WordEx fetchWord(String wordId) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		WordEx word = null;
		try {
			data.writeInterfaceToken("com.cytaro.service.IBeethovenInterface");
			data.writeString(wordId);
			remote.transact(9, data,
					reply, 0);
			reply.readException();
			if (reply.readInt() != 0) {
				// A new WordEx is built from the reply; when the flag is 0 the service returned
				// null and null is passed on.
				word = WordEx.CREATOR.createFromParcel(reply);
			}
			return word;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public boolean setWordScore(String wordId, int score)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.cytaro.service.IBeethovenInterface");
			data.writeString(wordId);
			data.writeInt(score);
			remote.transact(10, data,
					reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public boolean fetchUserRecords(long nowTime,
			UserRecordStateArrayHolder outStates) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		boolean result = false;
		try {
			data.writeInterfaceToken("com.cytaro.service.IBeethovenInterface");
			data.writeLong(nowTime);
			if (outStates != null) {
				data.writeInt(1);
				outStates.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			remote.transact(11, data,
					reply, 0);
			reply.readException();
			result = (reply.readInt() != 0);
			if (reply.readInt() != 0) {
				outStates.readFromParcel(reply);
			}
			return result;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public boolean composeUserRecord(UserRecordState userState, StringHolder outMsg)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		boolean result = false;
		try {
			data.writeInterfaceToken("com.cytaro.service.IBeethovenInterface");
			if (userState != null) {
				data.writeInt(1);
				userState.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			// Both objects are sent, but only outMsg is read back; changes the service makes to
			// userState do not reach the caller.
			if (outMsg != null) {
				data.writeInt(1);
				outMsg.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			remote.transact(12, data,
					reply, 0);
			reply.readException();
			result = (reply.readInt() != 0);
			if (reply.readInt() != 0) {
				outMsg.readFromParcel(reply);
			}
			return result;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public boolean parseUserRecord(String userId, UserRecordState userState)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		boolean result = false;
		try {
			data.writeInterfaceToken("com.cytaro.service.IBeethovenInterface");
			data.writeString(userId);
			if (userState != null) {
				data.writeInt(1);
				userState.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			remote.transact(13, data,
					reply, 0);
			reply.readException();
			result = (reply.readInt() != 0);
			if (reply.readInt() != 0) {
				// The caller's userState is overwritten with the state the service parsed.
				userState.readFromParcel(reply);
			}
			return result;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public boolean saveUserState(UserRecordState userState)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.cytaro.service.IBeethovenInterface");
			if (userState != null) {
				data.writeInt(1);
				userState.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			// The reply holds only the result int, and the stub does not write userState back.
			remote.transact(14, data,
					reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public boolean fetchCourseState(CourseRecordState outState)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		boolean result = false;
		try {
			data.writeInterfaceToken("com.cytaro.service.IBeethovenInterface");
			if (outState != null) {
				data.writeInt(1);
				outState.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			remote.transact(15, data,
					reply, 0);
			reply.readException();
			result = (reply.readInt() != 0);
			if (reply.readInt() != 0) {
				// outState is filled in place from the service's copy.
				outState.readFromParcel(reply);
			}
			return result;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public boolean fetchUserIds(String gradeStr, StringArrayHolder courseIds)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		boolean result = false;
		try {
			data.writeInterfaceToken("com.cytaro.service.IBeethovenInterface");
			data.writeString(gradeStr);
			if (courseIds != null) {
				data.writeInt(1);
				courseIds.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			remote.transact(16, data,
					reply, 0);
			reply.readException();
			result = (reply.readInt() != 0);
			if (reply.readInt() != 0) {
				// The caller's courseIds holder receives the ids the service placed in its copy.
				courseIds.readFromParcel(reply);
			}
			return result;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
