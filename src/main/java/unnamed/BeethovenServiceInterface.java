/*
 * Declares the remote operations a client calls on the word-study service: loading and releasing a
 * dictionary, choosing and ending a course, fetching words, word details and course state, scoring
 * words, and reading, composing and saving user records. Every method may throw RemoteException,
 * so callers wrap each call in try/catch. Most results come back in holder arguments that the
 * implementation fills, and a boolean reports success.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import cn.Cytaro.Algorithm.CourseRecordState;
import cn.Cytaro.Algorithm.StringArrayHolder;
import cn.Cytaro.Algorithm.StringHolder;
import cn.Cytaro.Algorithm.UserRecordState;
import cn.Cytaro.Algorithm.UserRecordStateArrayHolder;
import cn.Cytaro.Algorithm.WordRecordArrayHolder;
import cn.Cytaro.DataAccess.WordEx;

public interface BeethovenServiceInterface extends IInterface {
    //用户管理
	int loadDictionary(String courseId, String beethovenDirectory) throws RemoteException;
	
    void release() throws RemoteException;

    //单词管理
    boolean fetchWords(int positionStartIndex, int positionEndIndex,
			WordRecordArrayHolder result, boolean random) throws RemoteException;

    /**
     * The long is handed on as the record id by BeethovenServiceStub.
     */
    boolean fetchUserRecords(long l, UserRecordStateArrayHolder userState) throws RemoteException;

    boolean fetchCourseState(CourseRecordState courseState) throws RemoteException;

    boolean saveUserState(UserRecordState userState) throws RemoteException;
    
    boolean composeUserRecord(UserRecordState userState, StringHolder idString) throws RemoteException;

    boolean setCourse(String courseCode) throws RemoteException;

    boolean setWordScore(String word, int score) throws RemoteException;

    boolean fetchUserIds(String name, StringArrayHolder ids) throws RemoteException;
    
    boolean parseUserRecord(String userId, UserRecordState userRecordState) throws RemoteException;

    /**
     * Unlike the other lookups, the entry is returned directly; callers check both it and its word
     * field for null.
     */
    WordEx fetchWord(String keyword) throws RemoteException;

	boolean commit() throws RemoteException;

	boolean initManager(String userId, String beethovenDirectory) throws RemoteException;

	/**
	 * StudyManager treats a null return as the end of the course.
	 */
	String nextRecitedWord() throws RemoteException;

	boolean closeManager() throws RemoteException;
}
