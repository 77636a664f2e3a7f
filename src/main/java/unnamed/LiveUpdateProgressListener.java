/*
 * Progress callback for a live-update download: it sets status and percent on the DownloadInfo,
 * throttles notifications to steps of at least 20480 bytes using the manager's shared
 * lastNotifiedSize, and broadcasts the info on each throttled step and on completion.
 */
package unnamed;

import android.app.Notification;
import android.util.Log;

import com.cytaro.activity.R;

class LiveUpdateProgressListener implements ProgressListener {
    final LiveUpdateTask owner;
    boolean finished;

    LiveUpdateProgressListener(LiveUpdateTask owner) {
        this.owner = owner;
        this.finished = false;
    }

    @Override
    public void onProgress(int downloadedSize, int totalSize, DownloadInfo info) {
        if(!this.finished) {
            int progress =  (int) (((float)downloadedSize / (float)totalSize) * 100)  ;
            if(downloadedSize == totalSize) {
                // Latches so the completion work runs once even if equal sizes are reported again.
                this.finished = true;
                info.status = 3;// completed
                this.owner.manager.notificationManager.cancel(info.taskId);
                // The progress notification for this task id is cancelled first, then the finished
                // notification is built before showFinishedNotification is called.
                this.owner.manager.completeNotification = new Notification(R.drawable.download_notification_icon, this.owner.manager.context.getResources().getString(R.string.download_finished), System.currentTimeMillis());
                this.owner.manager.showFinishedNotification(info.taskId);
                this.owner.manager.broadcastLiveUpdate(info);
                Log.d("download progress done====>", info.status + "");
            } else {
                info.status = 1;//ongoing
                info.progress = progress;
                if((downloadedSize - this.owner.manager.lastNotifiedSize) / 1024 >= 20){
                	this.owner.manager.lastNotifiedSize = downloadedSize;
                	this.owner.manager.updateProgressNotification(info.title, info.taskId, progress);
                    Log.d("download progress ongoing====>", downloadedSize + "  totalsize:" + totalSize);
                    this.owner.manager.broadcastLiveUpdate(info);
                }
            }
        }
    }
}
