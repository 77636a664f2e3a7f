/*
 * Worker run by DownloadTaskManager.startLiveUpdate: it builds a DownloadInfo, registers it, shows
 * the start notification and runs a FileDownloader whose callbacks report back to the manager.
 */
package unnamed;

import java.io.File;

@SuppressWarnings("CanBeFinal")
class LiveUpdateTask implements Runnable
{
    final DownloadTaskManager manager;
    final String url;


	LiveUpdateTask(DownloadTaskManager downloadTaskManager, String url)
	{
		this.manager = downloadTaskManager;

        this.url = url;
	}
	
	public void run() 
	{
		DownloadInfo task = new DownloadInfo();
		task.title = "LiveUpdate";
		// Pre-increments the shared static counter, so each task gets a fresh id that also serves
		// as its notification id.
		task.taskId = (++DownloadTaskManager.taskIdCounter);
		task.url = url;
		task.localPath = StoragePaths.beethovenDir + "/download/";
		// Registered before the download starts, so getTask finds it while the download is
		// running.
		manager.tasks.put(task.taskId, task);
		// create downloader
		FileDownloader downloader = new FileDownloader(manager.context,
				new File(StoragePaths.beethovenDir, "/download/"),
				1, new LiveUpdateCallback(this),
				new LiveUpdateProgressListener(this),
				task);
		
		// Any exception from the notification or the download is printed and swallowed on this
		// thread.
		try {
			//开启通知栏，显示第一个图标，代表开始下载
			manager.showStartNotification(task.title, task.taskId);
			downloader.download();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
