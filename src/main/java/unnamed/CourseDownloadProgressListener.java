/*
 * Progress callback for one course download: it writes status and percent into the DownloadInfo,
 * completes exactly once, and throttles notification updates.
 */
package unnamed;

import android.util.Log;

class CourseDownloadProgressListener implements ProgressListener {
    final CourseDownloadTask task;
    boolean finished;

    CourseDownloadProgressListener(CourseDownloadTask task) {
        this.task = task;
        this.finished = false;
    }

    @Override
    public void onProgress(int downloadedSize, int totalSize, DownloadInfo info) {
        // finished latches on the first call where downloaded equals total, so later calls do
        // nothing and completion is reported only once.
        if(!this.finished) {
            // Percent is computed in float and truncated: 512 of 2048 bytes gives 0.25 * 100 = 25.
            int progress =  (int) (((float)downloadedSize / (float)totalSize) * 100)  ;
            if(downloadedSize == totalSize) {
                this.finished = true;
                info.status = 3;// completed
                this.task.manager.notificationManager.cancel(info.taskId);
                this.task.manager.finishCourseDownload(info, true);
            } else {
                info.status = 1;//ongoing
                info.progress = progress;
                // Integer division needs at least 20480 bytes since the last notified size; from
                // 0, 20480 gives 20 and notifies, 20479 gives 19 and skips.
                if((downloadedSize - task.manager.lastNotifiedSize) / 1024 >= 20){
                   task.manager.lastNotifiedSize = downloadedSize;
                	task.manager.updateProgressNotification(info.title, info.taskId, progress);
                    Log.d("downloadSize====>", downloadedSize + "  totalsize:" + totalSize);
                    this.task.manager.finishCourseDownload(info, true);
                }
            }
        }
    }
}
