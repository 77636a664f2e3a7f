/*
 * Holds process-wide state behind a singleton that getInstance returns once onCreate has run: the
 * current account, the chosen course, font size, module-visibility bits, a shared MediaPlayer and
 * the download manager. onCreate starts BeethovenService and loads stored settings, and
 * onTerminate frees the player and scratch file and stops the service. checkVersion records a
 * pending update that handleUpdateState later acts on from an activity. loadCourse and endCourse
 * drive the service interface through setup, then record upload and shutdown.
 */
package com.cytaro.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;

import cn.Cytaro.Algorithm.StringHolder;
import cn.Cytaro.Algorithm.UserRecordStateArrayHolder;
import cn.Cytaro.DataAccess.CourseInfo;
import cn.Cytaro.DataAccess.CourseList;
import cn.Cytaro.DataAccess.CourseManager;
import cn.Cytaro.DataAccess.WordEx;

import com.cytaro.service.BeethovenService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.ApiRequest;
import unnamed.AppCancelDialogListener;
import unnamed.AppConfirmDialogListener;
import unnamed.AppDatabase;
import unnamed.BeethovenServiceInterface;
import unnamed.UserAccount;
import unnamed.DownloadTaskManager;
import unnamed.MediaPreparedListener;
import unnamed.TipList;
import unnamed.RequestManager;
import unnamed.SettingsStore;
import unnamed.StoragePaths;
import unnamed.TimedRecord;
import unnamed.UploadRecordsRequest;
import unnamed.VersionInfo;
import unnamed.WordBook;

/**
 * Description:
 * Mainapplication uses to init Application child,
 * Such as,init global parameter,voiceplayer etc.
 * @see android.app.Application
 */
public class MainApplication extends Application {
	/**
	 * Assigned in onCreate, so getInstance returns null before the application has been created.
	 */
	private static MainApplication instance;
	private MediaPlayer player;
	/**
	 * Single scratch file in the cache directory that playAudio overwrites for every clip; it
	 * stays null if creating it failed.
	 */
	private File tempAudioFile;
	private CourseInfo course;
	private TipList tipList;
	private TimedRecord selectedComment;
	DownloadTaskManager downloadManager;
	
	/**
	 * -1 marks module visibility as not yet loaded. isModuleHidden reports nothing hidden until a
	 * stored value replaces it.
	 */
	private final int initialValue = -1;
	private UserAccount user = null;
	private int fontSize = 1;
	private int moduleHideValue = initialValue;
	
	/**
	 * 0 means nothing pending, 1 starts the download at once and 2 asks the user first;
	 * updateMessage carries the download URL.
	 */
	private int updateState = 0;
	private String updateMessage = "";
	
	public static MainApplication getInstance() {
		return instance;
	}
	
	private void setUpdateState(int updateState, String updateMessage) {
		this.updateState = updateState;
		this.updateMessage = updateMessage;
	}
	
	public static void updateState(MainApplication application, int updateState,
			String updateMessage) {
		application.setUpdateState(updateState, updateMessage);
	}
	
	public static String getUpdateMessage(MainApplication application) {
		return application.updateMessage;
	}
	
	
	public MainApplication() {
	}
	
	/**
	 * Opens a new CourseManager on the shared storage directory on every call and returns the
	 * first local course whose code matches ignoring case. Returns null when the query fails, the
	 * list is empty or nothing matches.
	 */
	public CourseInfo findCourse(String code){
		CourseManager man = new CourseManager();
		man.OpenCourseManager(StoragePaths.beethovenDir);
		
		CourseList list = new CourseList();
		if(man.QueryLocalCourseList(list) && list.courses_ != null && list.courses_.length > 0 ){
			for(int i=0; i<list.courses_.length; i++)
			{
				if(list.courses_[i].code_.equalsIgnoreCase(code)){
					return list.courses_[i];
				}
			}
		}
		return null;
	}

	public void setSelectedComment(TimedRecord selectedComment) {
		this.selectedComment = selectedComment;
	}
	
	/**
	 * The state is cleared before it is acted on, so a pending update is handled at most once.
	 * Nothing happens without a message. State 1 starts the live update and clears the message;
	 * state 2 keeps the message and shows a confirm and cancel dialog on the given context.
	 */
	public void handleUpdateState(Context context) {
		int updateState = this.updateState;
		this.updateState = 0;
		if (updateMessage.length() > 0 && updateState != 0) {
			switch (updateState) {
			case 1:
				getDownloadManager().startLiveUpdate(updateMessage);
				setUpdateState(0, "");
				break;
			case 2: {
				AlertDialog.Builder confirm = new AlertDialog.Builder(context);
				confirm.setTitle(R.string.live_update_title);
				confirm.setMessage(R.string.live_update_hint);
				confirm.setPositiveButton(R.string.btn_ok,
						new AppConfirmDialogListener(this));
				confirm.setNegativeButton(R.string.btn_cancel,
						new AppCancelDialogListener(this));
				confirm.create().show();
				break;
			}
			case 0:
			default:
				break;
			}
		}
	}

	/**
	 * Hands the file to whichever activity views the APK MIME type.
	 */
	public void installPackage(Context context, String file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(file)),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}
	
	public void setCourse(CourseInfo course) {
		this.course = course;
	}
	
	/**
	 * Plays only the first voice entry, and only when its mp3 bytes are non-empty; a null word or
	 * an empty voice list is ignored.
	 */
	public void playWordVoice(WordEx word){
		if (word != null && word.wordvoice != null && word.wordvoice.length > 0 ){
			if( word.wordvoice[0].mp3.length > 0){
				playAudio(word.wordvoice[0].mp3);
			}
		}
	}
	
	
	public void setUser(UserAccount user) {
		this.user = user;
	}

    public void setTipList(TipList tipList)
    {
        this.tipList = tipList;
    }

	/**
	 * A newer version whose major and minor both stay at or below the current ones gets state 2
	 * (ask first); a higher major or minor gets state 1 (download at once). With current major 1
	 * minor 2 and new major 1 minor 3, the minor test fails and state 1 is set. Either way a
	 * live_update_action broadcast reports DOWNLOAD_START for task 0.
	 */
	public void checkVersion(VersionInfo newVersion) {
		VersionInfo myVersion = new VersionInfo("BEETHOVEN.ANDROID_1.2.9.911");
		if(newVersion.compareVersion(myVersion) > 0){ 
			if(newVersion.major <= myVersion.major && newVersion.minor <= myVersion.minor) {
				getInstance().setUpdateState(2, newVersion.downloadUrl);
			} else {
				getInstance().setUpdateState(1, newVersion.downloadUrl);
				Log.i("------>", "there is a newer critical version " + newVersion.downloadUrl);
			}
			Intent updateIntent = new Intent();
		    updateIntent.setAction("live_update_action");
		    updateIntent.putExtra("TASK_ID", 0);
		    updateIntent.putExtra("EVENT", "DOWNLOAD_START");
		    sendBroadcast(updateIntent);
		}
	}

	/**
	 * Description: play word audio
	 */
	public void playAudio(byte[] data) {
		FileOutputStream temp;
		try {
			temp = new FileOutputStream(tempAudioFile);
			temp.write(data);
			temp.close();
			FileInputStream inputStream = new FileInputStream(tempAudioFile);
			// reset returns the shared player to its idle state, which setDataSource needs after
			// an earlier clip.
			player.reset();
			player.setDataSource(inputStream.getFD());
			// The stream can be closed once setDataSource has returned.
			inputStream.close();
			player.setOnPreparedListener(new MediaPreparedListener(this));
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// prepare runs on the calling thread; any I/O failure above is only printed.
			player.prepare();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
 
	/**
	 * False while the value is still -1. Otherwise it is true when every bit of moduleId is set in
	 * moduleHideValue. With 8192 (0x2000) stored and moduleId 8224 (0x2020), 8192 | 8224 = 8224,
	 * which differs from 8192, so the result is false.
	 */
	public boolean isModuleHidden(int moduleId) {
		return moduleHideValue != initialValue
				&& moduleHideValue == (moduleHideValue | moduleId);
	}
	/**
	 * Returns true whenever a service is given, even if a remote call failed part way, and false
	 * only for null. The account's last-sync time is stamped in seconds and saved first. Records
	 * for index 0 are then composed into a message, which is uploaded with a time one second
	 * before that stamp.
	 */
	public boolean endCourse(Context context, BeethovenServiceInterface service) {
		if(service != null) {
			try {
				Log.i("Beethoven", "endUserCourse---------> save user record...");
				UserAccount user = MainApplication.getInstance().getCurrentUser();
                user.setLastSync(System.currentTimeMillis() / 1000);
                AppDatabase.getInstance().updateAccount(user);
				UserRecordStateArrayHolder userRecord = new UserRecordStateArrayHolder();
				boolean hasRecords = service.fetchUserRecords(0, userRecord);
				StringHolder statemessage = new StringHolder();
				if(hasRecords) {
					service.composeUserRecord(userRecord.value[0], statemessage);
				}
				if(statemessage.value != null) {
					UploadRecordsRequest uploadPostReq = new UploadRecordsRequest();
					uploadPostReq.setContent(statemessage.value);
					uploadPostReq.setTime(user.getLastSync() - 1);
					RequestManager.getInstance().submit(uploadPostReq);
					try {
						// Blocks the calling thread for 1.5 seconds after queuing the upload,
						// before the service is committed and released.
						Thread.sleep(1500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				service.commit();
				service.closeManager();
				service.release();
			} catch (RemoteException e) {
				e.printStackTrace();
			} 
			return true;
		} 
		return false;
	}
	
	/**
	 * Manager setup and dictionary loading each try the shared storage directory first, then the
	 * app's files directory. Their failures are only logged. The result is that of setCourse, or
	 * false for a null courseId or a remote failure.
	 */
	public boolean loadCourse(Context context, BeethovenServiceInterface service, String userId, String courseId) {
		String filesDir = context.getFilesDir().getAbsolutePath();
		if (courseId==null)
		{
			Log.e("Beethoven", "loadCourse courseName is null.");
			return false;
		}
		try {
			boolean initWordsSuc = service.initManager(userId, StoragePaths.beethovenDir);
			if (!initWordsSuc) {
				initWordsSuc = service.initManager(userId, filesDir);
			}
			if (!initWordsSuc) {
				Log.e("Beethoven", "Initial Word Manager failed");
			}
			// loadDictionary reports success as 0.
			boolean loadDicSuc =service.loadDictionary(courseId, StoragePaths.beethovenDir) == 0;
			if (!loadDicSuc) {
				loadDicSuc = service.loadDictionary(courseId, filesDir) == 0;
			}
			if (!loadDicSuc) {
				Log.e("Beethoven", "Load Specific Dictionary failed");
			}
			boolean sucCourse = service.setCourse(courseId);
			if (!sucCourse) {
				Log.e("Beethoven", "Start course " + courseId);
			}
			return sucCourse;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

    public int    getFontSize()
    {
        return this.fontSize;
    }

    /**
     * Also persists the bits under the ModuleHideValue key, the same key onCreate reads at
     * start-up.
     */
    public void setModuleHideValue(int moduleHideValue) {
		this.moduleHideValue = moduleHideValue;
		AppDatabase.getInstance().updateParameter("ModuleHideValue", "INT", Integer.toString(moduleHideValue));
	}

	/**
	 * Keeps the default 1 when nothing is stored; a stored value that is not an integer makes
	 * Integer.valueOf throw.
	 */
	public void loadFontSize() {
		String strFontSize = SettingsStore.getSetting(getString(R.string.app_fonts_key));
		if (strFontSize != null) {
			fontSize = Integer.valueOf(strFontSize);
		}
	}

	public TipList getTipList() { return tipList; }

	public UserAccount getCurrentUser() {
		return user;
	}

	public CourseInfo getCourse() {
		return course;
	}
	
	
	public TimedRecord getSelectedComment() {
		return selectedComment;
	}

	public DownloadTaskManager getDownloadManager() {
		return downloadManager;
	}

    public static MediaPlayer getMediaPlayer(MainApplication application) {
		return application.player;
	}

	/**
	 * instance is set first so code run later in start-up can reach the singleton. A stored
	 * ModuleHideValue replaces the -1 default. If creating the temp file fails, the error is only
	 * printed.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ApiRequest.setContext(this);
		getApplicationContext().startService(
				new Intent(this, BeethovenService.class));
		loadFontSize();
		user = AppDatabase.getInstance().getLatestAccount();
		String hideValue = SettingsStore.getSetting("ModuleHideValue");
		if (hideValue != null) {
			moduleHideValue = Integer.valueOf(hideValue);
		}
		player = new MediaPlayer();
		try {
			tempAudioFile = File.createTempFile("beethoven", "mp3",
					getCacheDir());
		} catch (IOException e) {
			e.printStackTrace();
		}
		WordBook.init(this);
		downloadManager = new DownloadTaskManager();
		downloadManager.init(this);
	}
	
	@Override
	public void onTerminate() {
		// Frees what onCreate set up: the player, the scratch audio file and the background
		// service.
		if (player != null)
			player.release();
		if (tempAudioFile != null)
			tempAudioFile.delete();
		getApplicationContext().stopService(
				new Intent(this, BeethovenService.class));
	}

}
