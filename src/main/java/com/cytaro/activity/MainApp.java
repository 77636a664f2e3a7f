/*
 * Holds app-wide state for the process: theme items mirrored in AppDataManager, settings such as
 * font, theme name and a hidden-module bitmask, the current course and module selection, and
 * download tasks. onCreate must run first, because it sets the singleton, loads the settings and
 * creates the task map, the notification manager and the static broadcast receiver that later
 * calls depend on. Each download runs on its own thread. Its finish callbacks unzip the result,
 * clear or update notifications and send broadcasts that the registered receiver listens for.
 * Themed images are decoded at reduced size from a theme folder or from drawables.
 */
package com.cytaro.activity;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RemoteViews;

import cn.Cytaro.DataAccess.CourseInfo;
import cn.Cytaro.DataAccess.CourseList;
import cn.Cytaro.DataAccess.CourseManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CourseDownloader;
import unnamed.CourseDownloadWithListener;
import unnamed.ThemeDownloader;
import unnamed.ThemeItem;
import unnamed.ThemeInfo;
import unnamed.SettingItem;
import unnamed.AppDataManager;
import unnamed.ZipExtractor;
import unnamed.DownloadTask;
import unnamed.BitmapUtils;
import unnamed.StoragePaths;
import unnamed.ModuleItem;
import unnamed.ModuleGroup;
import unnamed.CourseDownloadListener;

public class MainApp extends Application {
	/**
	 * Set in onCreate and null before it; loadFontSetting and loadThemeName call getInstance, so
	 * onCreate assigns this before calling them.
	 */
	private static MainApp instance;

	/**
	 * Raw list of ThemeItem loaded from AppDataManager, or empty if that returns null; addItem and
	 * removeItem change it and the store together, matching names without regard to case.
	 */
	private List items;

	private ModuleGroup module;
	private ModuleItem selectedItem;

	private CourseInfo currentCourse;
	/**
	 * Download tasks keyed by task id, autoboxed to Integer; created in onCreate and read by
	 * getTask and the static getTaskMap.
	 */
	private HashMap taskMap;

	private HashMap cache;
	private NotificationManager notificationManager;
	private Notification progressNotification;
	private Notification finishNotification;

	// 保存的系统设置
	private long lastUpdateTime = 0;
	/**
	 * Bitmask of hidden modules, read from the "ModuleHideValue" setting at startup and written
	 * back by setHiddenModules.
	 */
	private int hiddenModules;
	private Intent mainIntent = null;
	private int fontSetting = 0;
	private String themeName = "";

	private int statusCode = 0;

	private String statusMessage = "";
	/**
	 * Static and starts at 256, so the first nextId call returns 257, the next 258.
	 */
	private static int idCounter = 256;
	/**
	 * Static, and created and registered only in onCreate; addHandler and removeHandler
	 * dereference it, so they need onCreate to have run.
	 */
	private static DownloadEventReceiver downloadEventReceiver;

	public void setStatus(int code, String msg) {
		this.statusCode = code;
		this.statusMessage = msg;
	}

	public void setStatusCode(int code){
		this.statusCode = code;
	}

	/**
	 * 添加课程下载监听器
	 *
	 * @param handler
	 */
	public void addHandler(android.os.Handler handler) {
		downloadEventReceiver.registerHandler(handler);
	}

	/**
	 * 移除课程下载监听器
	 *
	 * @param handler
	 */
	public void removeHandler(android.os.Handler handler) {
		downloadEventReceiver.unregisterHandler(handler);
	}

	private Bitmap loadThemeBitmap(String filePath, boolean defultBitmap) {
		// The theme folder comes from the current ThemeInfo's dirName, or else from the saved
		// theme setting's value; it stays null if neither exists.
		ThemeInfo themeInfo = AppDataManager.getInstance().getCurrentTheme();
		String dir = null;
		if(themeInfo != null){
			dir = themeInfo.dirName;
		} else {
			SettingItem theme = MainApp.getInstance().getTheme(this.getString(R.string.app_theme_key));
			if(theme != null){
				dir = theme.value;
			}
		}

		Bitmap out = null;
		// Two-pass decode: this pass reads only the image size, so computeSampleSize can choose a
		// downsampling factor against a 480 * 800 = 384000 pixel budget before the real decode.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// With no theme folder, the result is null unless defultBitmap is true. Otherwise the file
		// name minus its extension names a drawable, e.g. "bg_main.png" looks up drawable
		// "bg_main". filePath must contain a dot, since substring(0, -1) throws.
		if (dir == null || dir.length() <= 0) {
			if (defultBitmap == false) {
				return out;
			}
			String assetName = filePath.substring(0, filePath.lastIndexOf('.'));
			Resources mResources = getResources();
			int imageRource = mResources.getIdentifier(assetName, "drawable", this.getPackageName());

			if (imageRource != 0) {
				BitmapFactory.decodeResource(mResources, imageRource, opts);
				opts.inJustDecodeBounds = false;
				opts.inSampleSize = BitmapUtils.computeSampleSize(opts, -1, 480 * 800);
				return BitmapFactory.decodeResource(mResources, imageRource, opts);
			}
			// no drawable of that name: fall through to the theme folder path
		}
		// themePath, dir, a separator and filePath are joined as given, with no separator added
		// between themePath and dir; decodeFile returns null if the file cannot be decoded, and
		// callers then leave the view unchanged.
		String fullPath = StoragePaths.themePath + dir + File.separator + filePath;
		BitmapFactory.decodeFile(fullPath, opts);
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = BitmapUtils.computeSampleSize(opts, -1, 480 * 800);
		out = BitmapFactory.decodeFile(fullPath, opts);
		return out;
	}

	/**
	 * 设置背景图
	 *
	 * @param layout
	 * @param fileName
	 * @param defultImage
	 *            当在默认主题下是否要重设图片
	 */
	public void setBackgroundImage(ViewGroup layout, String fileName, boolean defultImage) {
		Bitmap bitmap = this.loadThemeBitmap(fileName, defultImage);
		if (bitmap != null) {
			Drawable drawable = new BitmapDrawable(bitmap);
			layout.setBackgroundDrawable(drawable);
		}
	}

	/**
	 * 设置主题图片
	 *
	 * @param imgView
	 * @param fileName
	 * @param defultImage
	 *            当在默认主题下是否要重设图片
	 */
	public void setThemeImage(ImageView imgView, String fileName, boolean defultImage) {
		Bitmap bitmap = this.loadThemeBitmap(fileName, defultImage);
		if (bitmap != null) {
			// Clearing the background leaves only the bitmap visible; CENTER_CROP fills the view,
			// cropping overflow.
			imgView.setBackgroundDrawable(null);
			imgView.setImageBitmap(bitmap);
			imgView.setAdjustViewBounds(true);
			imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
	}

	/**
	 * 获取自增ID
	 *
	 * @return
	 */
	public static int nextId() {
		return ++MainApp.idCounter;
	}

	public DownloadTask getTask(int oid) {
		// Returns null when no task has this id.
		return (DownloadTask) this.taskMap.get(oid);
	}

	public static MainApp getInstance() {
		return instance;
	}

	public void addItem(ThemeItem item) {
		// Skips any item whose name equals an existing one ignoring case, so the store is written
		// only for new names; the row id it returns is narrowed to int and becomes the item's id.
		for (int i = 0; i < this.items.size(); i++) {
			if (((ThemeItem) this.items.get(i)).getName().equalsIgnoreCase(item.getName())) {
				return;
			}
		}
		item.setId((int) AppDataManager.getInstance().insertThemeItem(item));
		this.items.add(item);
	}

	public void removeItem(ThemeItem item) {
		for (int i = 0; i < this.items.size(); i++) {
			if (((ThemeItem) this.items.get(i)).getName().equalsIgnoreCase(item.getName())) {
				// The name match only decides whether to act; the list drops the element equal to
				// the given item, and the store deletes the given item.
				this.items.remove(item);
				AppDataManager.getInstance().deleteThemeItem(item);
				break;
			}
		}
	}

	/**
	 * 设置当前打开课程
	 * @param course
	 */
	public void setCurrentCourse(CourseInfo course)
	{
		this.currentCourse = course;
	}

	/**
	 * 查找课程
	 * @param code
	 * @return
	 */
	public CourseInfo findCourse(String code){
		// Opens the course manager at its fixed path, queries the local course list and scans it
		// for a case-insensitive code match; returns null if the query fails, the list is empty or
		// nothing matches.
		String path = StoragePaths.courseManagerPath;
		CourseManager xcm = new CourseManager();
		xcm.OpenCourseManager(path);
		CourseList cl = new CourseList();
		if (xcm.QueryLocalCourseList(cl) && cl.courses_ != null && cl.courses_.length > 0) {
			for (int index = 0; index < cl.courses_.length; ++index) {
				if (cl.courses_[index].code_.equalsIgnoreCase(code)) {
					return cl.courses_[index];
				}
			}
		}
		return null;
	}

	private void deleteFile(String filePath) {
		File file = new File(filePath);
		if (file.exists())
			file.delete();
	}

	/**
	 * 开始下载主题
	 *
	 * @param task
	 */
	public void startThemeDownload(ThemeInfo task) {
		// Returns at once; the worker runs on a new thread, and every call starts another.
		Runnable worker = new ThemeDownloader(this, task);
		Thread thread = new Thread(worker);
		thread.start();
	}

	/**
	 * 开始下载课程
	 *
	 * @param url
	 */
	public void startCourseDownload(String url) {
		Runnable worker = new CourseDownloader(this, url);
		Thread thread = new Thread(worker);
		thread.start();
	}

	/**
	 * 开始下载课程并监听
	 *
	 * @param url
	 * @param listener
	 */
	public void startCourseDownloadWithListener(String url, CourseDownloadListener listener) {
		Runnable worker = new CourseDownloadWithListener(this, listener, url);
		Thread thread = new Thread(worker);
		thread.start();

	}

	/**
	 * 主题下载结束
	 *
	 * @param task
	 */
	public void onThemeDownloadFinished(DownloadTask task, boolean successed) {
		// Extraction happens only when the task is complete and successed is true. It pauses the
		// calling thread two seconds, unzips saveDir + fileName into themePath/name/, then deletes
		// the zip.
		if (task.isComplete() && successed) {
			Log.i("now decompress -->", task.fileName);
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			String zipPath = task.saveDir + task.fileName;
			String toPath = StoragePaths.themePath + task.name + File.separator;
			ZipExtractor extractor = new ZipExtractor(zipPath, toPath);
			extractor.extract();
			deleteFile(zipPath);
		}
		if (task.state == 4)
			this.notificationManager.cancel(task.id);
		// On completion, success or not, the notification is cleared and the task's tag is saved
		// as theme info before listeners are told via themes_update_action.
		if (task.isComplete()) {
			cancelNotification(task.id);
			// The task's tag must be a ThemeInfo, or this cast throws.
			ThemeInfo themeInfo = (ThemeInfo) task.tag;
			AppDataManager.getInstance().saveThemeInfo(themeInfo);
			Intent intent = new Intent();
			intent.setAction("themes_update_action");
			sendBroadcast(intent);
		}
	}

	/**
	 * 发送下载进度
	 *
	 * @param task
	 */
	public void sendDownloadBroadcast(DownloadTask task) {
		if (task.state == 4){
			this.notificationManager.cancel(task.id);
		}
		// live_update_action is one of the actions registered in onCreate, so
		// downloadEventReceiver receives this progress or completion event.
		Intent intent = new Intent();
		intent.setAction("live_update_action");
		intent.putExtra("TASK_ID", task.id);
		intent.putExtra("EVENT", (task.isComplete()) ? "DOWNLOAD_COMPLETE" : "DOWNLOAD_PROGRESS");
		sendBroadcast(intent);
	}

	/**
	 * 课程下载结束
	 *
	 * @param task
	 */
	public void onDownloadFinished(DownloadTask task, boolean successed) {
		// Same unzip sequence as for themes, but into the shared course extract path rather than a
		// per-name folder.
		if (task.isComplete() && successed) {
			Log.i("now decompress -->", task.fileName);
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// 解压课程
			String zipPath = task.saveDir + task.fileName;
			ZipExtractor extractor = new ZipExtractor(zipPath, StoragePaths.courseExtractPath);
			extractor.extract();
			deleteFile(zipPath);
		}
		if (task.state == 4)
			this.notificationManager.cancel(task.id);
		// Sent whether or not the task completed; EVENT tells listeners which case applies.
		Intent intent = new Intent();
		intent.setAction("course_download_action");
		intent.putExtra("TASK_ID", task.id);
		intent.putExtra("EVENT", (task.isComplete()) ? "DOWNLOAD_COMPLETE" : "DOWNLOAD_PROGRESS");
		sendBroadcast(intent);
	}

	/**
	 * 显示开始下载通知
	 *
	 * @param name
	 * @param taskId
	 */
	public void showDownloadNotification(String name, int taskId) {
		// Each call replaces the single progressNotification field. updateDownloadNotification
		// reuses that field, so it needs a prior call here, and with several tasks the field holds
		// the most recently shown one.
		progressNotification = new Notification(R.drawable.download_notification_icon, "开始下载", System.currentTimeMillis());
		// Ongoing, so the user cannot swipe it away while downloading.
		progressNotification.flags = Notification.FLAG_ONGOING_EVENT;
		if(mainIntent == null){
			mainIntent = new Intent(getApplicationContext(), MainActivity.class);
		}
		// The main-activity intent is built once and cached; request code 0 is shared by every
		// progress notification.
		PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, mainIntent, 0);
		progressNotification.contentIntent = contentIntent;
		RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_init_view);
		contentView.setTextViewText(R.id.appSoftName, name);
		contentView.setImageViewResource(R.id.download_icon, R.drawable.download_notification_icon);
		progressNotification.contentView = contentView;
		this.notificationManager.notify(taskId, progressNotification);
	}

	/**
	 * 下载进度回调
	 *
	 * @param name
	 * @param taskId
	 * @param percent
	 */
	public void updateDownloadNotification(String name, int taskId, int percent) {
		// Builds a fresh view each time with a determinate bar out of 100; percent 42 shows "42%"
		// and a bar at 42.
		RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_view);
		contentView.setTextViewText(R.id.appSoftName, name);
		contentView.setImageViewResource(R.id.download_icon, R.drawable.download_notification_icon);
		String desp = percent + "%";
		contentView.setTextViewText(R.id.progressTextView, desp);
		contentView.setProgressBar(R.id.progressbar, 100, percent, false);
		progressNotification.contentView = contentView;
		this.notificationManager.notify(taskId, progressNotification);
	}

	/**
	 * 下载完成回调
	 *
	 * @param id
	 */
	public void showFinishNotification(int id) {
		// finishNotification must already be set through setFinishNotification; the intent carries
		// the notification id to MainActivity.
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		intent.putExtra("NOTIFICATION_ID", id);
		PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 4194304);
		finishNotification.setLatestEventInfo(getApplicationContext(), "自动升级", getResources().getString(R.string.download_finished), contentIntent);
		this.notificationManager.notify(id, finishNotification);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		instance = this;
		items = AppDataManager.getInstance().getThemeItems();
		if (items == null) {
			items = new ArrayList();
		}

		// A non-numeric saved value makes Integer.valueOf throw NumberFormatException here.
		SettingItem tmp = this.getTheme(MODULE_HIDE_NAME);
		if(tmp != null){
			hiddenModules = Integer.valueOf(tmp.value);
		}
		
		loadFontSetting();
		loadThemeName();
		initTaskMap();
		// Created after initTaskMap, which only resets cache.
		this.taskMap = new HashMap();
		// 初始化下载通知
		notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("course_download_action");
		intentFilter.addAction("live_update_action");
		// 注册广播接收器
		downloadEventReceiver = new DownloadEventReceiver();
		// Listens for course_download_action and live_update_action, the actions sent by
		// onDownloadFinished and sendDownloadBroadcast.
		registerReceiver(downloadEventReceiver, intentFilter);
	}

	/**
	 * 初始化下载队列
	 */
	public void initTaskMap() {
		this.cache = new HashMap();
	}

	public List getItems() {
		return items;
	}

	private static final String MODULE_HIDE_NAME = "ModuleHideValue";
	/**
	 * Static accessors take the app explicitly instead of using the singleton.
	 */
	public static long getLastUpdateTime(MainApp app) {
		return app.lastUpdateTime;
	}

	public static long setLastUpdateTime(MainApp app, long lastUpdateTime) {
		app.lastUpdateTime = lastUpdateTime;
		return lastUpdateTime;
	}

	public static Notification setFinishNotification(MainApp app, Notification notification) {
		app.finishNotification = notification;
		return notification;
	}

	public static HashMap getTaskMap(MainApp app) {
		return app.taskMap;
	}

	public static NotificationManager getNotificationManager(MainApp app) {
		return app.notificationManager;
	}

	public void saveSetting(String name, String type, String value) {
		AppDataManager.getInstance().saveSetting(name, type, value);
	}

	public SettingItem getTheme(String name) {
		AppDataManager adm = AppDataManager.getInstance();
		return adm.getSetting(name);
	}

	public void loadFontSetting() {
		MainApp app = MainApp.getInstance();
		SettingItem item = app.getTheme(this.getString(R.string.app_fonts_key));
		if (item != null) {
			fontSetting = Integer.valueOf(item.value);
		}
	}

	public int getFontSetting() {
		return fontSetting;
	}

	public void loadThemeName() {
		MainApp app = MainApp.getInstance();
		SettingItem item = app.getTheme(this.getString(R.string.app_theme_key));
		if (item != null) {
			themeName = item.value;
		}
	}

	/**
	 * Returns true when every bit of moduleValue is set in hiddenModules. For example,
	 * hiddenModules 0b0101 with moduleValue 0b0010 gives 0b0111, which differs, so the result is
	 * false. A moduleValue of 0 always gives true.
	 */
	public boolean isModuleHidden(int moduleValue) {
		if (hiddenModules == (hiddenModules | moduleValue))
			return true;
		return false;
	}

	public void setHiddenModules(int value) {
		hiddenModules = value;
		AppDataManager dm = AppDataManager.getInstance();
		// Same key as MODULE_HIDE_NAME, so onCreate reads this value back on the next start.
		dm.saveSetting("ModuleHideValue", "INT",Integer.toString(value));
	}

	public void setModule(ModuleGroup group) {
		this.module = group;
	}

	public ModuleGroup getModule() {
		return this.module;
	}

	public CourseInfo getCurrentCourse() {
		return currentCourse;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	public void setSelectedItem(ModuleItem item) {
		this.selectedItem = item;
	}

	public ModuleItem getSelectedItem() {
		return this.selectedItem;
	}

	/**
	 * Returns the module with the greatest update time, skipping null times; ties keep the
	 * earliest index. Times [null, 5, 9, 9] give index 2. If no time exceeds 0, index stays 0 and
	 * the first module is returned; an empty or null list gives null.
	 */
	public ModuleItem findLatestModule() {
		AppDataManager dm = AppDataManager.getInstance();
		List modules = dm.getModuleItems();
		if (modules != null && modules.size() > 0) {
			long maxTime = 0;
			int index = 0;
			for (int j = 0; j < modules.size(); j++) {
				ModuleItem item = (ModuleItem) modules.get(j);
				if (item.getUpdateTime() == null) {
					continue;
				}
				if (item.getUpdateTime() > maxTime) {
					maxTime = item.getUpdateTime();
					index = j;
				}
			}
			ModuleItem item = (ModuleItem) modules.get(index);
			return item;
		}
		return null;
	}

	/**
	 * 取消所有下载通知
	 */
	public void cancelAllNotifications(){
		// Clears every notification this app shows, including finish notifications.
		notificationManager.cancelAll();
	}

	/**
	 * 取消下载通知
	 * @param id
	 */
	public void cancelNotification(int id){
		notificationManager.cancel(id);
	}

}
