package unnamed;

public class DownloadInfo {
	public String url;
	public String title;
	public String localPath;
	public String mimeType;
	public int progress;
	public int status;
	public int taskId;
	public Object payload;

	/**
	 * Status 2 means done and 3 failed; other values are neither.
	 */
	public boolean isDone() {
		return status == 2;
	}

	public boolean isFailed() {
		return status == 3;
	}

}
