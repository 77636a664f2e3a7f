package com.cytaro.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import cn.Cytaro.Algorithm.CourseRecordState;
import cn.Cytaro.Algorithm.StringArrayHolder;
import cn.Cytaro.Algorithm.StringHolder;
import cn.Cytaro.Algorithm.UserRecordState;
import cn.Cytaro.Algorithm.UserRecordStateArrayHolder;
import cn.Cytaro.Algorithm.WordManager;
import cn.Cytaro.Algorithm.WordRecordArrayHolder;
import cn.Cytaro.DataAccess.CentralizedFileDictionary;
import cn.Cytaro.DataAccess.WordEx;

import java.io.File;

import unnamed.BeethovenServiceStub;

/**
 * Service providing word lookup and user course management.
 */
public class BeethovenService extends Service {

	// the binder 
	private BeethovenServiceStub binder = null;	
	
	// status
	private boolean initialized;
	
	// services on word lookup and user record management
	private CentralizedFileDictionary dictionary;
	private WordManager manager;
	
	// updation count
	private int updateCount = 0;
	
	/********************************************************
	 *	Static accessors
	 *******************************************************/

	public static int accessLoadDictionary(BeethovenService service, String dictFolder, String fileName) {
		// These static accessors forward to the private methods so that other classes can reach
		// them. Each takes the target service explicitly.
		return service.loadDictionary(dictFolder, fileName);
	}

	public static void accessCloseDictionary(BeethovenService service) {
		service.closeDictionary();
	}

	public static boolean accessGetUserCourseWords(BeethovenService service, int start, int end,
			WordRecordArrayHolder holder, boolean meanings) {
		return service.getUserCourseWords(start, end, holder, meanings);
	}

	public static boolean accessGetSessionRecord(BeethovenService service, long number,
			UserRecordStateArrayHolder holder) {
		return service.getSessionRecord(number, holder);
	}

	public static boolean accessGetUserCourseState(BeethovenService service, CourseRecordState state) {
		return service.getUserCourseState(state);
	}

	public static boolean accessImportSessionRecord(BeethovenService service, UserRecordState record) {
		return service.importSessionRecord(record);
	}

	public static boolean accessComposeUserRecord(BeethovenService service, UserRecordState record,
			StringHolder recordName) {
		return service.composeUserRecord(record, recordName);
	}

	public static boolean accessBeginUserCourse(BeethovenService service, String userFolder) {
		return service.beginUserCourse(userFolder);
	}

	public static boolean accessOnUserMetWord(BeethovenService service, String word, int level) {
		return service.onUserMetWord(word, level);
	}

	public static boolean accessQueryUserRecordFiles(BeethovenService service, String userFolder,
			StringArrayHolder holder) {
		return service.queryUserRecordFiles(userFolder, holder);
	}

	public static boolean accessParseUserRecord(BeethovenService service, String folder, UserRecordState state) {
		return service.parseUserRecord(folder, state);
	}

	public static WordEx accessLookupWord(BeethovenService service, String word) {
		return service.lookupWord(word);
	}

	public static boolean accessEndUserCourse(BeethovenService service) {
		return service.endUserCourse();
	}

	public static boolean accessInitManager(BeethovenService service, String dictFolder, String userFolder) {
		return service.initManager(dictFolder, userFolder);
	}

	public static String accessNextNaturalWord(BeethovenService service) {
		return service.nextNaturalWord();
	}

	public static boolean accessCloseManager(BeethovenService service) {
		return service.closeManager();
	}

	/**
	 * Initialize Dictionary
	 * @param dictFolder Dictionary folder name
	 * @param fileName File name of dictionary
	 * @return Result of loading, or -1 if the dictionary hasn't been created.
	 */
	private int loadDictionary(String dictFolder,String fileName)
	{
		// in case dictionary haven't been created
		if(dictionary != null) {
			// The dictionary is re-initialized before each load. -1 means onCreate never created
			// it; any other value comes from LoadDictionary.
			dictionary.InitialDictionary(0, false);
			return dictionary.LoadDictionary(dictFolder, fileName);
		}
		else {
			return -1;
		}
	}
	
	/**
	 * Close dictionary
	 */
	private void closeDictionary() {
		// Does nothing when the dictionary was never created.
		if(dictionary != null) {
			dictionary.CloseDictionary();
		}
	}
	
	/**
	 * Initialize course manager
	 * @param dictFolder Dictionary folder
	 * @param userFolder User directory for course record
	 * @return True if succeeds, otherwise false will be returned.
	 */
	private boolean initManager(String dictFolder, String userFolder) {
		// manager is assigned only at the end of a successful onCreate. Before that, the manager
		// calls in this class throw NullPointerException.
		return manager.InitialManager(dictFolder, userFolder);
	}
	
	/**
	 * Get next natural word.
	 * @return Next natural word, or null if none is given.
	 */
	private String nextNaturalWord() {
		StringHolder holder = new StringHolder();
		// null is returned whenever the manager reports no next word.
		if(manager.GetNextNaturalWord(holder)) {
			return holder.value;
		}
		return null;
	}
	
	/**
	 * Parse user record
	 * @param folder User record folder
	 * @param state Holder for parsed course state
	 * @return True if succeeds, otherwise false will be returned.
	 */
	private boolean parseUserRecord(String folder, UserRecordState state) {
		return manager.ParseUserRecord(folder, state);
	}
	
	/**
	 * Query user record files.
	 * @param userFolder User folder
	 * @param holder Holder for found records
	 * @return True if succeeds, otherwise false will be returned.
	 */
	private boolean queryUserRecordFiles(String userFolder, StringArrayHolder holder) {
		return manager.QueryUserRecordFiles(userFolder, holder);
	}
	
	/**
	 * User meet one word
	 * @param word Word met by the user
	 * @param level Score the user gave the word
	 * @return True if all succeeds, otherwise false will be returned.
	 */
	private boolean onUserMetWord(String word, int level) {
		
		// sanity check
		if(word == null || word.length() <= 1) {
			return false;
		}
		
		// update user record
		if(manager.OnUserMetOneWord(word, level)) {
			++updateCount;
		} else {
			return false;
		}
		
		// update course
		if(updateCount >= 10) {
			updateCount = 0;
			manager.SaveUserCourse();
		}
		
		return true;
	}
	
	/**
	 * Begin user course.
	 * @param userFolder User folder name
	 * @return True if succeeds, otherwise false will be returned.
	 */
	private boolean beginUserCourse(String userFolder) {
		return manager.BeginUserCourse(userFolder);
	}
	
	/**
	 * End user course.
	 * @return True if succeeds, otherwise false will be returned.
	 */
	private boolean endUserCourse() {
		return manager.EndUserCourse();
	}
	
	/**
	 * Compose user record
	 * @param record Record to be composed
	 * @param recordName Smart string holder for record name
	 * @return True if succeeds, otherwise false will be returned.
	 */
	private boolean composeUserRecord(UserRecordState record, StringHolder recordName) {
		return manager.ComposeUserRecord(record, recordName);
	}
	
	/**
	 * Import session record.
	 * @param record Record to be parsed
	 * @return True if succeeds, otherwise false will be returned.
	 */
	private boolean importSessionRecord(UserRecordState record) {
		return manager.ImportSessionRecord(record);
	}
	
	/**
	 * Get course state
	 * @param state Buffer where user course state information is held
	 * @return True if succeeds, otherwise false will be returned.
	 */
	private boolean getUserCourseState(CourseRecordState state) {
		return manager.GetUserCourseState(state);
	}
	
	/**
	 * Get session record.
	 * @param number Session record number
	 * @param holder Smart array holder of user record state
	 * @return True if succeeds, otherwise false will be returned.
	 */
	private boolean getSessionRecord(long number, UserRecordStateArrayHolder holder) {
		return manager.GetSessionRecord(number, holder);
	}
	
	/**
	 * Get course words
	 * @param start Starting word index (from 1) in user course
	 * @param end Ending word index (including and from 1) in user course
	 * @param holder Smart array holder of word record
	 * @return True if succeeds, otherwise false will be returned.
	 */
	private boolean getUserCourseWords(int start, int end, WordRecordArrayHolder holder, boolean meanings) {
		// start and end count from 1 and end is included, so 1 to 50 asks for the first fifty
		// words.
		return manager.GetUserCourseWords(start, end, holder, meanings);
	}
	
	/**
	 * Close course manager
	 */
	private boolean closeManager() {
		return manager.CloseManager();
	}
	
	/**
	 * Look up one word
	 * @param word Word to look up
	 */
	private WordEx lookupWord(String word)
	{
		// A new WordEx is returned on every call. It needs the dictionary created in onCreate.
		WordEx outputWord = new WordEx();
		dictionary.LookupWord(word, outputWord);
		
		return outputWord;
	}
	
	/**
	 * on bind
	 */
	@Override
	public IBinder onBind(Intent intent) {
		Log.i("BeethovenService", "---------> service on bind");
		if(!initialized) {
			Log.e("BeethovenService", "---------> model not loaded.");
			// A client gets a null binder whenever onCreate stopped before loading the library.
			return null;
		}
		return binder;
	}
	
	/**
	 * on create
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		
		Log.i("BeethovenService", "--------> service on create");
		
		// load library
		String libraryName = "lib" + File.separator + "libAndroid-JNI.so";
		File libraryFile = new File(getFilesDir().getParent(), libraryName);
		
		// return if library doesn't exist
		if(!libraryFile.exists()) {
			Log.e("BeethovenService", "library doesn't exist");
			return;
		}
		
		// load library
        try {
        	// System.load needs an absolute path. UnsatisfiedLinkError is an Error, not an
        	// Exception, so it needs its own catch.
        	System.load(libraryFile.getAbsolutePath());
        }
        catch(UnsatisfiedLinkError err) {
        	Log.e("BeethovenService", "library link error");
        	return;
        }
        catch(Exception e) {
        	Log.e("BeethovenService", "library load error");
        	return;
        }
		
		// Binder and initialized are set only after the native library has loaded.
		binder = new BeethovenServiceStub(this, null);
		initialized = true;
		
		// initailize object
		dictionary = new CentralizedFileDictionary();
		manager = new WordManager();
	}
	
	/**
	 * on destroy
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		Log.i("BeethovenService", "--------> service on destroy");
	}
	
	/**
	 * on start
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		
		Log.i("BeethovenService", "---------> service on start");
 	}
	
	/**
	 * on unbind
	 */
	@Override
	public boolean onUnbind(Intent intent) {
		Log.i("BeethovenService", "---------> service on unbind");
		return super.onUnbind(intent);
	}
    
	/**
	 * on start command.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("BeethovenService", "---------> service on onStartCommand");
		// START_STICKY asks the system to recreate the service after it is killed, calling
		// onStartCommand again with a null intent.
		return Service.START_STICKY;
	}
}
