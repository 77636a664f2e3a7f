package unnamed;

public class DownloadInfo {
	public String url;
	public String title;
	public String localPath;
	public String fileName;
	public int progress;
	public int status;
	public int taskId;
	public Object payload;

	/**
	 * Status 2 means done; 3 is set by the progress listeners when a download has completed;
	 * FileDownloader sets 4 when one fails.
	 */
	public boolean isDone() {
		return status == 2;
	}

	public boolean isCompleted() {
		return status == 3;
	}

}
