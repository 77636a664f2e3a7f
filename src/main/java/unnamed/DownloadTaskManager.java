/*
 * Runs downloads on worker threads and reports on them through status-bar notifications and
 * broadcasts. init must run first: it stores the context, creates the task map and the
 * notification manager, and registers a DownloadEventReceiver for course_download_action and
 * live_update_action. addHandler and removeHandler attach handlers to that receiver. Each start
 * method hands a task object to a new thread. The live-update task registers its DownloadInfo in
 * tasks, shows the start notification, and reaches broadcastLiveUpdate through its state callback.
 * Notifications are posted and cancelled under the task's taskId.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;
import android.widget.RemoteViews;

import com.cytaro.activity.DownloadEventReceiver;
import com.cytaro.activity.R;
import com.cytaro.activity.SplashActivity;

import java.io.File;
import java.util.HashMap;

@SuppressWarnings("CanBeFinal")
public class DownloadTaskManager
{
	/**
	 * Maps an Integer taskId to its DownloadInfo; task threads put entries here and getTask and
	 * removeDownload read and drop them.
	 */
	HashMap tasks;
	Context context;
	NotificationManager notificationManager;
	/**
	 * One notification object shared by all tasks: showStartNotification creates it, and
	 * updateProgressNotification only swaps its content view, so it needs a start call first.
	 */
	private Notification progressNotification;
	Notification completeNotification;
	/**
	 * Static, so ids are unique across instances; tasks pre-increment it, so the first live-update
	 * task gets id 257.
	 */
	static int taskIdCounter = 256;
	/**
	 * Reset to 0 each time a start notification is shown.
	 */
	long lastNotifiedSize = 0;
	/**
	 * Static and replaced on every init, so addHandler and removeHandler always reach the most
	 * recently registered receiver.
	 */
	private static DownloadEventReceiver receiver;
	/**
	 * Built lazily on the first start notification and reused after that.
	 */
	private Intent launchIntent = null;

    /**
     * Cancels the notification at status 4. It then broadcasts live_update_action with EVENT
     * DOWNLOAD_COMPLETE when isCompleted() is true, otherwise DOWNLOAD_PROGRESS.
     */
    void broadcastLiveUpdate(DownloadInfo task)
    {
        if (task.status == 4)
            notificationManager.cancel(task.taskId);
        // create an intent
        Intent intent = new Intent();
        // This action is in the filter registered by init, so the DownloadEventReceiver gets this
        // event.
        intent.setAction("live_update_action");
        intent.putExtra("TASK_ID", task.taskId);
        intent.putExtra("EVENT", (task.isCompleted() ? "DOWNLOAD_COMPLETE" : "DOWNLOAD_PROGRESS"));
        // and broadcast it
        context.sendBroadcast(intent);

    }

	/**
	 * When isCompleted() and notify are both true, the archive is unzipped into the word library and
	 * then deleted. Afterwards the notification is cancelled at status 4 and
	 * course_download_action is broadcast.
	 */
	void finishCourseDownload(DownloadInfo task, boolean notify)
	{
		if (task.isCompleted() && notify) {
			Log.i("now decompress -->", task.fileName);
			try {
				// Blocks the calling thread for 2000 ms before unzipping; an interrupt is only
				// logged and the unzip still runs.
				Thread.sleep(2000);
			} catch(InterruptedException ex) {
				ex.printStackTrace();
			}
			// localPath must end with a separator, e.g. ".../download/" + "c.zip"; the archive is
			// unzipped into wordLibDir and then removed.
			String unzipPath = task.localPath +  task.fileName;
			Unzipper unzip = new Unzipper(unzipPath, StoragePaths.wordLibDir);
			unzip.unzip();

            deleteFile(unzipPath);
		}

		// after decompress, make sure cancel the notification
		if (task.status == 4)
			notificationManager.cancel(task.taskId);

		// create an intent
		Intent intent = new Intent();
		// Also in the init filter, so the same receiver handles course events.
		intent.setAction("course_download_action");
		intent.putExtra("TASK_ID", task.taskId);
		intent.putExtra("EVENT", (task.isCompleted() ? "DOWNLOAD_COMPLETE" : "DOWNLOAD_PROGRESS"));

		// and broadcast it
		context.sendBroadcast(intent);
	}
	
	void showStartNotification(String title, int taskId)
	{
		progressNotification = new Notification(R.drawable.download_notification_icon, "开始下载", System.currentTimeMillis());
		// An ongoing notification stays until it is cancelled by id, as finish and broadcast
		// methods do.
		progressNotification.flags = Notification.FLAG_ONGOING_EVENT;
		lastNotifiedSize = 0;

        if (launchIntent  == null)
		    launchIntent = new Intent(context, SplashActivity.class);
		// Request code 0 with no flags means an equal existing PendingIntent is reused, not
		// rebuilt.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, launchIntent, 0);
		progressNotification.contentIntent = pendingIntent;

		// The start view uses the init layout; updateProgressNotification switches to the layout
		// with a progress bar.
		progressNotification.contentView = new RemoteViews(context.getPackageName(), R.layout.notification_init_view);
		progressNotification.contentView.setTextViewText(R.id.appSoftName, title);
		//显示图标
		progressNotification.contentView.setImageViewResource(R.id.download_icon, R.drawable.download_notification_icon);
		// taskId doubles as the notification id, which is why cancel(task.taskId) elsewhere
		// removes this entry.
		notificationManager.notify(taskId, progressNotification);
	}
	
	final void updateProgressNotification(String title, int taskId, int progress)
	{
        // Each update builds a fresh RemoteViews; progress runs against a maximum of 100, so 42
        // shows "42%" and a bar at 42 of 100.
        progressNotification.contentView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
		progressNotification.contentView.setTextViewText(R.id.appSoftName, title);
		//显示图标
		progressNotification.contentView.setImageViewResource(R.id.download_icon, R.drawable.download_notification_icon);
		progressNotification.contentView.setTextViewText(R.id.progressTextView, progress + "%");
		progressNotification.contentView.setProgressBar(R.id.progressbar, 100, progress, false);
		notificationManager.notify(taskId, progressNotification);
	}

	/**
	 * Unzips into themeDir/title/. When isCompleted() is true, the payload must be a ThemeInfo; it is
	 * saved and themes_update_action is broadcast.
	 */
	final void finishThemeDownload(DownloadInfo task, boolean notify)
	{
		if (task.isCompleted() && notify) {
			Log.i("now decompress -->", task.fileName);
			try {
				Thread.sleep(2000);
			} catch(InterruptedException ex) {
				ex.printStackTrace();
			}
			String unzipPath = task.localPath +  task.fileName;
			// The theme is unpacked into a folder named by the task title, e.g. title "Autumn"
			// gives themeDir + "Autumn/".
			String destPath = StoragePaths.themeDir + task.title + File.separator;
			Unzipper unzip = new Unzipper(unzipPath, destPath);
			unzip.unzip();

            deleteFile(unzipPath);
		}

		// after decompress, make sure cancel the notification
		if (task.status == 4)
			notificationManager.cancel(task.taskId);
		// The save and broadcast happen only on completion, even when notify is false and nothing
		// was unzipped.
		if (task.isCompleted()) {
			cancelNotification(task.taskId);
			ThemeInfo themeInfo = (ThemeInfo)task.payload;
			AppDatabase.getInstance().saveTheme(themeInfo);

            // create an intent
            Intent intent = new Intent();
            intent.setAction("themes_update_action");

            // and broadcast it
            context.sendBroadcast(intent);
        }
    }

    /**
     * Does nothing when the path is missing; the result of delete is ignored.
     */
    private void deleteFile(String unzipPath) {
        File file = new File(unzipPath);
        if (file.exists())
            file.delete();
    }

    final void showFinishedNotification(int taskId)
	{
		// Intent to start when clicked
		Intent intent = new Intent(context, SplashActivity.class);
		intent.putExtra("NOTIFICATION_ID", taskId);
		// FLAG_UPDATE_CURRENT with request code 0 replaces the extras of an existing
		// PendingIntent, so NOTIFICATION_ID holds the latest taskId.
		PendingIntent pendingIntent = PendingIntent.getActivity(
				context, 0, 
				intent,
				PendingIntent.FLAG_UPDATE_CURRENT);	
        completeNotification.setLatestEventInfo(context, "自动升级", 
        		context.getResources().getString(R.string.download_finished), pendingIntent);		
        notificationManager.notify(taskId, completeNotification);	
	}
	
	/**
	 * Returns null for an unknown id; the int key is autoboxed to match the Integer keys put by
	 * tasks.
	 */
	public DownloadInfo getTask(int taskId){
		return (DownloadInfo)tasks.get(taskId);
	}

	/**
	 * Drops only the map entry; any notification for that id stays until cancelled.
	 */
	public void removeDownload(int taskId) {
		tasks.remove(taskId);
	}
	
	public void cancelAllNotifications() {
		notificationManager.cancelAll();
	}
	
	/**
	 * Must run before the other methods; calling it again starts with an empty task map and a new
	 * receiver.
	 */
	public void init(Context context)
	{
		this.context = context;
		tasks = new HashMap <Integer, DownloadInfo>();
 		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);	
		
        // register download progress monitor
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("course_download_action");
        intentFilter.addAction("live_update_action");
        receiver = new DownloadEventReceiver();
        context.registerReceiver(receiver, intentFilter);
	}

	/**
	 * Needs init first, because receiver is created there.
	 */
	public void addHandler(Handler handler) {
		receiver.addHandler(handler);
	}
	
	/**
	 * Returns at once; the download, notifications and final save happen on the new thread.
	 */
	public void startThemeDownload(ThemeInfo theme)
	{
		// start new thread
		Thread thread = new Thread(new ThemeDownloadTask(this, theme));
		thread.start();
	}	

	public void startLiveUpdate(String url)
	{
		// start new thread
		Thread thread = new Thread(new LiveUpdateTask(this, url));
		thread.start();
	}
		
	public void startCourseDownload(String downloadUrl, RankedCourse item)
	{
		// start new thread
		Thread thread = new Thread(new CourseDownloadTask(this, item, downloadUrl));
		thread.start();
	}
	
	public void cancelNotification(int taskId)
	{
		notificationManager.cancel(taskId);
	}

	public void removeHandler(Handler handler) {
		receiver.removeHandler(handler);
		
	}

}
