/*
 * Runs one theme download: it builds a DownloadInfo for the theme, registers it in the manager's
 * shared task map under a new id, shows a start notification, then starts a FileDownloader whose
 * finish callback and progress listener both receive this task.
 */
package unnamed;

import android.util.Log;

import java.io.File;

class ThemeDownloadTask implements Runnable {
    final DownloadTaskManager manager;
    final ThemeInfo item;

    ThemeDownloadTask(DownloadTaskManager manager, ThemeInfo item) {
        this.manager = manager;
        this.item = item;
    }

    @Override
    public void run() {
        DownloadInfo task = new DownloadInfo();
        task.title = this.item.dirName;
        task.payload = this.item;
        // Pre-increment on the shared counter: with the counter at 4, this task gets id 5.
        task.taskId = (++this.manager.taskIdCounter);
        task.url = item.url;
        task.localPath = StoragePaths.beethovenDir + "/download/";
        this.manager.tasks.put(task.taskId, task);
        FileDownloader fileDownload = new FileDownloader(this.manager.context, new File(StoragePaths.beethovenDir, "/download/"), 2, new ThemeDownloadFinishedCallback(this), new ThemeDownloadProgressListener(this),task);
        // Exceptions from the notification or the download are only logged, so the entry put in
        // the task map above stays there.
        try {
            this.manager.showStartNotification(task.title,task.taskId);
            fileDownload.download();
        } catch(Exception e) {
            Log.e("download exception", "---> MainApp");
            e.printStackTrace();
        }
    }
}
