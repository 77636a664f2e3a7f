/*
 * Downloads one block of a file over HTTP on its own thread. It writes into a RandomAccessFile
 * supplied by FileDownloader at the file's current pointer and reports progress to the downloader
 * after every read. Thread n owns the range starting at (n-1)*block. The downloaded argument is
 * the absolute position already reached, and the count within the block is derived from it.
 * Reading stops at the end of the block, at end of stream, or once the shared DownloadInfo reports
 * done. An exception sets downloaded to -1.
 */
package unnamed;

import android.util.Log;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadThread extends Thread {

	// 线程ID
	private int threadId = -1;

	// 是否下载完毕
	private volatile boolean downOver = false;

	private DownloadInfo info;

	// 用于下载文件的地址
	private URL url;

	private FileDownloader fileDownloader;

	// 下载文件的保存对象
	private RandomAccessFile randomFile;

	// 缓存空间
	private int bufferSize = 1024 * 30;

	// 需要下载的数据长度
	private int block;

	// 起始下载位置
	private int startPosition;
	private int downloaded;

	public DownloadThread(FileDownloader fileDownloader, URL url, RandomAccessFile randomFile, int block, int downloaded, int threadId, DownloadInfo info) {

		this.info = info;
		this.url = url;
		this.randomFile = randomFile;
		this.block = block;
		this.startPosition = downloaded;
		this.fileDownloader = fileDownloader;
		this.threadId = threadId;
		// For example, block 1000, thread 3 and downloaded 2400 give a start position of 2400 and
		// 400 bytes already done in this thread's range.
		this.downloaded = downloaded - (threadId - 1) * block;
	}

	private static void log(String msg) {
		Log.i("DownloadThread", msg);
	}

	public boolean isFinished() {
		return downOver;
	}

	public long getDownloaded() {
		return downloaded;
	}

	public void run() {
		// Nothing is fetched when the block is already complete.
		if (downloaded < block) {
			try {

				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");

				conn.setRequestProperty("HTTP-Version", "HTTP/1.1");
				conn.setRequestProperty("Accept", "*/*");
				conn.setRequestProperty("Referer", url.toString());
				// The range is open-ended from the resume position; the loop, not the server,
				// stops at the end of the block.
				conn.setRequestProperty("Range", "bytes=" + startPosition + "-");
				conn.setRequestProperty("Connection", "Keep-Alive");

				// 读取服务器返回的数据
				conn.setReadTimeout(8000);
				conn.setConnectTimeout(80000);

				InputStream inStream = conn.getInputStream();

				// Block 50000 reads 30720 bytes at a time, block 500 reads 100, block 50 reads 1; never
				// more than the block has left.
				int readSize = Math.min(block - downloaded, block > bufferSize ? bufferSize : (block > 100 ? 100 : 1));
				byte[] buffer = new byte[readSize];
				log("thread: " + threadId + " start position: " + startPosition + " start downloading");

				int offset = 0;

				while (downloaded < block && (offset = inStream.read(buffer, 0, readSize)) != -1) {
					if (info.isDone()) {
						break;
					}
					// 将数据写入RandomAccessFile
					randomFile.write(buffer, 0, offset);

					// 累加整个文件的大小
					downloaded += offset;
					// 将每个线程完成的整个文件的大小保存到字段position到
					fileDownloader.putThreadPosition(threadId, block * (threadId - 1) + downloaded);

					// Progress is persisted after every read, so a restart resumes from the last
					// written chunk.
					fileDownloader.saveToDb();

					fileDownloader.addDownloaded(offset);

					if (info.isDone()) {
						break;
					}
					// the read size only shrinks, so no read goes past the end of this block
					readSize = Math.min(block - downloaded, readSize);
				}

				randomFile.close();

				inStream.close();
				log("thread: " + threadId + " finish downloading ");

				this.downOver = true;
				this.interrupt();

			} catch (Exception e) {
				// -1 marks a failed thread for callers polling getDownloaded.
				this.downloaded = -1;
				log("thread: " + threadId + ":" + e);
			}
		}
	}
}
