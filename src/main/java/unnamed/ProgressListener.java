package unnamed;

/**
 * Called on every pass of the download polling loop, on the downloading thread.
 */
public abstract interface ProgressListener {
	public abstract void onProgress(int downloadedSize, int fileSize,
			DownloadInfo taskInfo);
}
