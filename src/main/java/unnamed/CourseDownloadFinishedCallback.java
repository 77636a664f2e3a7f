/*
 * Download-state callback for a course download: every state change is logged and then handed to
 * the owning task's manager as finished.
 */
package unnamed;

import android.util.Log;

class CourseDownloadFinishedCallback implements DownloadStateListener {
    final CourseDownloadTask task;

    CourseDownloadFinishedCallback(CourseDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onStateChanged(DownloadInfo info) {
        Log.d("download status====>", info.status + "");
        task.manager.finishCourseDownload(info, true);
    }
}
