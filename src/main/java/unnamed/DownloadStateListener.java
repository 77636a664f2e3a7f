/*
 * Callback through which the downloader passes a DownloadInfo to report its state.
 */
package unnamed;

public abstract interface DownloadStateListener {
    void onStateChanged(DownloadInfo taskInfo);
}
