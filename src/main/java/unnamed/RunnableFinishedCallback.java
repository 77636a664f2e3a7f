package unnamed;

import android.util.Log;

class RunnableFinishedCallback implements DownloadStateListener {
    final ThemeDownloadTask task;

    RunnableFinishedCallback(ThemeDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onStateChanged(DownloadInfo info) {
        Log.d("download status====>", info.status + "");
        task.manager.finishThemeDownload(info, true);
    }
}
