/*
 * Service side of the same Binder interface. The constructor registers the object under the
 * interface descriptor. asInterface gives a caller that object directly when it lives in the same
 * process, and otherwise wraps the binder in a BeethovenInterfaceProxy. onTransact decodes each
 * call code, reads the arguments in the order the proxy writes them, and invokes the abstract
 * interface method that a subclass implements. It then writes the exception header, the result
 * and, for holder arguments, a presence flag plus the holder as it stands after the call.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import cn.Cytaro.Algorithm.CourseRecordState;
import cn.Cytaro.Algorithm.StringArrayHolder;
import cn.Cytaro.Algorithm.StringHolder;
import cn.Cytaro.Algorithm.UserRecordState;
import cn.Cytaro.Algorithm.UserRecordStateArrayHolder;
import cn.Cytaro.Algorithm.WordRecordArrayHolder;
import cn.Cytaro.DataAccess.WordEx;

public abstract class BeethovenInterfaceStub extends Binder implements BeethovenServiceInterface {

	public BeethovenInterfaceStub() {
		// This registration is what makes queryLocalInterface return this object, which
		// asInterface depends on to skip the proxy inside one process.
		attachInterface(this, "com.cytaro.service.IBeethovenInterface");
	}

	public static BeethovenServiceInterface asInterface(IBinder obj) {
		if ((obj == null)) {
			return null;
		}
		// The local interface is non-null only for a binder in this process that attached this
		// descriptor; calls on it then run directly, with no parceling, and holder arguments are
		// changed in place.
		IInterface localInterface = obj
				.queryLocalInterface("com.cytaro.service.IBeethovenInterface");
		if (localInterface != null && localInterface instanceof BeethovenServiceInterface) {
			return ((BeethovenServiceInterface) localInterface);
		}
		return new BeethovenInterfaceProxy(obj);
	}

	public IBinder asBinder() {
		return this;
	}

	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		Object arg;
		// Each case that returns a boolean leaves this at 0 for false and sets it to 1 for true
		// before writing it.
		int result = 0;
		switch (code) {
		default:
			// Codes this switch does not handle fall through to Binder's own handling.
			return super.onTransact(code, data, reply, flags);
		case 16: {
			// enforceInterface consumes the token the proxy wrote first, so the reads after it
			// line up with the arguments.
			data.enforceInterface("com.cytaro.service.IBeethovenInterface");
			String gradeStr = data.readString();
			// Flag 0 means the caller passed null, and null is what the implementation receives.
			if (0 != data.readInt()) {
				arg = StringArrayHolder.CREATOR
						.createFromParcel(data);
			} else {
				arg = null;
			}
			boolean success = fetchUserIds(gradeStr,
					(StringArrayHolder) arg);
			// The exception header goes first because the proxy calls readException before reading
			// anything else.
			reply.writeNoException();
			if (success == true) {
				result = 1;
			}
			reply.writeInt(result);
			// The holder is written back whether the call succeeded or not; the flag tells the
			// proxy whether any contents follow.
			if (arg != null) {
				reply.writeInt(1);
				((StringArrayHolder) arg).writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				return true;
			}
			reply.writeInt(0);
			return true;
		}
		case 15: {
			data.enforceInterface("com.cytaro.service.IBeethovenInterface");
			if (0 != data.readInt()) {
				arg = CourseRecordState.CREATOR
						.createFromParcel(data);
			}else{
				arg = null;
			}
			boolean success = fetchCourseState((CourseRecordState) arg);
			reply.writeNoException();
			if (success == true) {
				result = 1;
			}
			reply.writeInt(result);
			if (arg != null) {
				reply.writeInt(1);
				((CourseRecordState) arg).writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				return true;
			}
			reply.writeInt(0);
			return true;
		}
		case 14: {
			data.enforceInterface("com.cytaro.service.IBeethovenInterface");
			if (0 != data.readInt()) {
				arg = UserRecordState.CREATOR
						.createFromParcel(data);
			} else {
				arg = null;
			}
			// Case 14 writes back only the result, not userState, which matches saveUserState in
			// the proxy.
			boolean success = saveUserState((UserRecordState) arg);
			reply.writeNoException();
			if (success == true)
				result = 1;
			else
				result = 0;
			reply.writeInt(result);
			return true;
		}
		case 13: {
			data.enforceInterface("com.cytaro.service.IBeethovenInterface");
			String userId = data.readString();
			if (0 != data.readInt()) {
				arg = UserRecordState.CREATOR
						.createFromParcel(data);
			} else {
				arg = null;
			}
			boolean success = parseUserRecord(userId,
					(UserRecordState) arg);
			reply.writeNoException();
			if (success == true) {
				result = 1;
			}
			reply.writeInt(result);
			if (arg != null) {
				reply.writeInt(1);
				((UserRecordState) arg).writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				return true;
			}
			reply.writeInt(0);
			return true;
		}
		case 12: {
			data.enforceInterface("com.cytaro.service.IBeethovenInterface");
			StringHolder msgHolder;
			if (0 != data.readInt()) {
				arg = UserRecordState.CREATOR
						.createFromParcel(data);
			} else {
				arg = null;
			}
			if (0 != data.readInt()) {
				msgHolder = StringHolder.CREATOR
						.createFromParcel(data);
			} else {
				msgHolder = null;
			}
			boolean success = composeUserRecord((UserRecordState) arg,
					msgHolder);
			reply.writeNoException();
			if (success == true) {
				result = 1;
			}
			reply.writeInt(result);
			// Only msgHolder is returned here; the UserRecordState argument stays on the service
			// side.
			if (msgHolder != null) {
				reply.writeInt(1);
				msgHolder.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				return true;
			}
			reply.writeInt(0);
			return true;
		}
		case 11: {
			data.enforceInterface("com.cytaro.service.IBeethovenInterface");
			long nowTime = data.readLong();
			UserRecordStateArrayHolder statesHolder;
			if (0 != data.readInt()) {
				statesHolder = UserRecordStateArrayHolder.CREATOR
						.createFromParcel(data);
			} else {
				statesHolder = null;
			}
			boolean success = fetchUserRecords(nowTime, statesHolder);
			reply.writeNoException();
			if (success == true) {
				result = 1;
			}
			reply.writeInt(result);
			if (statesHolder != null) {
				reply.writeInt(1);
				statesHolder.writeToParcel(reply,
						Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				return true;
			}
			reply.writeInt(0);
			return true;
		}
		case 10: {
			data.enforceInterface("com.cytaro.service.IBeethovenInterface");
			String wordId = data.readString();
			int score = data.readInt();
			boolean success = setWordScore(wordId,
					score);
			reply.writeNoException();
			if (success == true) {
				result = 1;
			}
			reply.writeInt(result);
			return true;
		}
		case 9: {
			data.enforceInterface("com.cytaro.service.IBeethovenInterface");
			String wordId = data.readString();
			WordEx word = fetchWord(wordId);
			reply.writeNoException();
			// A null word is sent as flag 0, which the proxy turns back into null.
			if (word != null) {
				reply.writeInt(1);
				word.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				return true;
			}
			reply.writeInt(0);
			return true;
		}
		case 8: {
			data.enforceInterface("com.cytaro.service.IBeethovenInterface");
			int pageIndex = data.readInt();
			int pageSize = data.readInt();
			WordRecordArrayHolder recordsHolder;
			if (0 != data.readInt()) {
				recordsHolder = WordRecordArrayHolder.CREATOR
						.createFromParcel(data);
			} else {
				recordsHolder = null;
			}
			// asc is read after the holder to follow the proxy's write order.
			boolean asc = data.readInt() != 0;
			boolean boolResult = fetchWords(pageIndex, pageSize,
					recordsHolder, asc);
			reply.writeNoException();
			if (boolResult == true) {
				result = 1;
			}
			reply.writeInt(result);
			if (recordsHolder != null) {
				reply.writeInt(1);
				recordsHolder.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				return true;
			}
			reply.writeInt(0);
			return true;
		}
		case 7: {
			data.enforceInterface("com.cytaro.service.IBeethovenInterface");
			String word = nextRecitedWord();
			reply.writeNoException();
			reply.writeString(word);
			return true;
		}
		case 6: {
			data.enforceInterface("com.cytaro.service.IBeethovenInterface");
			boolean success = commit();
			reply.writeNoException();
			if (success == true) {
				result = 1;
			}
			reply.writeInt(result);
			return true;
		}
		case 5: {
			data.enforceInterface("com.cytaro.service.IBeethovenInterface");
			String course = data.readString();
			boolean success = setCourse(course);
			reply.writeNoException();
			if (success == true) {
				result = 1;
			}
			reply.writeInt(result);
			return true;
		}
		case 4: {
			data.enforceInterface("com.cytaro.service.IBeethovenInterface");
			boolean success = closeManager();
			reply.writeNoException();
			if (success == true) {
				result = 1;
			}
			reply.writeInt(result);
			return true;
		}
		case 3: {
			data.enforceInterface("com.cytaro.service.IBeethovenInterface");
			String userId = data.readString();
			String course = data.readString();
			boolean success = initManager(userId,
					course);
			reply.writeNoException();
			if (success == true) {
				result = 1;
			}
			reply.writeInt(result);
			return true;
		}
		// release writes no result value, so the proxy reads only the exception header.
		case 2:
			data.enforceInterface("com.cytaro.service.IBeethovenInterface");
			release();
			reply.writeNoException();
			return true;
		case 1: {
			data.enforceInterface("com.cytaro.service.IBeethovenInterface");
			String userId = data.readString();
			String course = data.readString();
			// The int from loadDictionary is passed through unchanged rather than reduced to 0 or 1.
			int addResult = loadDictionary(userId,
					course);
			reply.writeNoException();
			reply.writeInt(addResult);
			return true;
		}
		// This answers a descriptor query without a token check, returning the same string the
		// constructor registered.
		case IBinder.INTERFACE_TRANSACTION:
			reply.writeString("com.cytaro.service.IBeethovenInterface");
			return true;
		}
	}
}
