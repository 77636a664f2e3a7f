package unnamed;

import android.util.Log;

class CourseDownloadProgressListener implements ProgressListener {
    final CourseDownloadTask starter;
    boolean finished;

    CourseDownloadProgressListener(CourseDownloadTask starter) {
        this.starter = starter;
        this.finished = false;
    }

    @Override
    public void onProgress(int downloadedSize, int totalSize, DownloadInfo info) {
        if(!this.finished) {
            int progress =  (int) (((float)downloadedSize / (float)totalSize) * 100)  ;
            if(downloadedSize == totalSize) {
                this.finished = true;
                info.status = 3;// completed
                this.starter.manager.notificationManager.cancel(info.taskId);
                this.starter.manager.finishCourseDownload(info, true);
            } else {
                info.status = 1;//ongoing
                info.progress = progress;
                if((downloadedSize - starter.manager.lastNotifyTime) / 1024 >= 20){
                   starter.manager.lastNotifyTime = downloadedSize;
                	starter.manager.updateProgressNotification(info.title, info.taskId, progress);
                    Log.d("downloadSize====>", downloadedSize + "  totalsize:" + totalSize);
                    this.starter.manager.finishCourseDownload(info, true);
                }
            }
        }
    }
}
