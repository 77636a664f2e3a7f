/*
 * Download-state callback for a theme download; every state change is logged and handed to the
 * task's manager as finished.
 */
package unnamed;

import android.util.Log;

class ThemeDownloadFinishedCallback implements DownloadStateListener {
    final ThemeDownloadTask task;

    ThemeDownloadFinishedCallback(ThemeDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onStateChanged(DownloadInfo info) {
        Log.d("download status====>", info.status + "");
        task.manager.finishThemeDownload(info, true);
    }
}
