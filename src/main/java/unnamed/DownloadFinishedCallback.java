package unnamed;

import android.util.Log;

class DownloadFinishedCallback implements DownloadStateListener {
    final CourseDownloadTask starter;

    DownloadFinishedCallback(CourseDownloadTask starter) {
        this.starter = starter;
    }

    @Override
    public void onStateChanged(DownloadInfo info) {
        Log.d("download status====>", info.status + "");
        starter.manager.finishCourseDownload(info, true);
    }
}
