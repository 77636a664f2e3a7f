/*
 * Runnable that starts one course download: it builds a DownloadInfo for the ranked course, stores
 * it in the manager's task map under a new id, shows a start notification, then downloads into the
 * download folder under beethovenDir with the course state and progress callbacks.
 */
package unnamed;

import android.util.Log;

import java.io.File;

class CourseDownloadTask implements Runnable {
    final DownloadTaskManager manager;
    final RankedCourse item;
    final String downloadUrl;

    CourseDownloadTask(DownloadTaskManager manager, RankedCourse item, String downloadUrl) {
        this.manager = manager;
        this.item = item;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void run() {
        DownloadInfo task = new DownloadInfo();
        task.title = this.item.courseInfo.name_;
        task.payload = this.item;
        // Pre-increment, so the id is one above the counter's previous value and the counter keeps
        // the last id handed out.
        task.taskId = (++this.manager.taskIdCounter);
        task.url = this.downloadUrl;
        task.localPath = StoragePaths.beethovenDir + "/download/";
        this.manager.tasks.put(task.taskId, task);
        FileDownloader fileDownload = new FileDownloader(this.manager.context, new File(StoragePaths.beethovenDir, "/download/"), 2, new CourseDownloadFinishedCallback(this), new CourseDownloadProgressListener(this),task);
        try {
            this.manager.showStartNotification(task.title,task.taskId);
            fileDownload.download();
        } catch(Exception e) {
            Log.e("download exception", "---> MainApp");
            e.printStackTrace();
        }
    }
}
