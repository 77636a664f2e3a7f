/*
 * Downloads one URL into a file with several threads, each writing its own block through a
 * RandomAccessFile, and resumes from positions stored by DownloadDao. The constructor probes the
 * URL, reads the length, picks the file name and loads saved positions. download then seeds any
 * missing positions, starts a DownloadThread for each unfinished block and waits while reporting
 * progress. addDownloaded, putThreadPosition and saveToDb update the downloadedSize and
 * threadPositions that download reads while its threads run.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileDownloader {
	private String dbName;
	private String urlString;
	private URL url;

	/**
	 * Bytes per thread, equal to fileSize / thread count + 1, so the blocks together cover the
	 * whole file; thread i, counting from 0, starts at blockSize * i.
	 */
	private int blockSize;
	private volatile int downloadedSize = 0;
	private int fileSize = 0;
	private DownloadThread[] threads;
	/**
	 * Maps each 1-based thread id to the absolute byte offset that thread has reached in the file.
	 */
	private Map threadPositions;
	private File targetFile;
	private DownloadDao dao;
	private DownloadInfo taskInfo;
	private DownloadStateListener stateListener;
	private ProgressListener progressListener;

	public FileDownloader(Context context, File dir, int threadNum,
			DownloadStateListener stateListener,
			ProgressListener progressListener, DownloadInfo taskInfo) {
		threadPositions = new HashMap();
		try {
			this.stateListener = stateListener;
			this.progressListener = progressListener;
			this.taskInfo = taskInfo;
			urlString = taskInfo.url;
			url = new URL(urlString);
			URL proxyUrl = buildProxyUrl(url.getHost());
			if (proxyUrl != null) {
				url = proxyUrl;
			}
			if (!dir.exists()) {
				dir.mkdirs();
			}
			this.threads = new DownloadThread[threadNum];
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(6 * 1000);
			conn.setRequestMethod("GET");

			conn.setRequestProperty("HTTP-Version", "HTTP/1.1");
			conn.setRequestProperty("Accept", "*/*");
			conn.setRequestProperty("Referer", urlString);
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty(
					"User-Agent",
					"Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
			conn.setRequestProperty("Connection", "Keep-Alive");

			conn.connect();
			logHeaders(conn);

			// Only HTTP 200 goes on; any other code, or any exception below, sets status 4,
			// notifies the listener and leaves fileSize at 0.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				taskInfo.status = 1;
				stateListener.onStateChanged(taskInfo);

				// getContentLength gives -1 when the length is unknown, so a missing length throws
				// here and ends in the catch below.
				this.fileSize = conn.getContentLength();
				if (this.fileSize <= 0)
					throw new RuntimeException("unknown file size ");

				// The task title is put in front of the name taken from the URL or headers, and
				// the result also names the position database.
				String fileName = taskInfo.title + getFileName(conn, url);
				taskInfo.fileName = fileName;

				dbName = fileName + ".db";
				dao = new DownloadDao(context, dbName);
				targetFile = new File(dir, fileName);

				Map logdata = dao.queryPositions(urlString);
				if (logdata.size() > 0) {
					threadPositions.putAll(logdata);
				}
				// Example: 1000 bytes on 3 threads gives 334-byte blocks starting at 0, 334 and
				// 668.
				int currentPartSize = this.fileSize / this.threads.length + 1;
				this.blockSize = currentPartSize;
				// Saved positions are used only when there is one for each thread; each adds its
				// offset minus its block start to downloadedSize. A sum above fileSize discards
				// them, and download seeds fresh ones.
				if (this.threadPositions.size() == threads.length) {
					for (int i = 0; i < this.threads.length; i++) {
						this.downloadedSize += ((Integer) this.threadPositions
								.get(i + 1)).intValue()
								- (currentPartSize * i);
					}
					if (this.fileSize < this.downloadedSize) {
						this.downloadedSize = 0;
						this.threadPositions.clear();
					}
					logInfo("Downloaded size: " + this.downloadedSize);
				}
				conn.disconnect();
			} else {
				Log.e("download exception", "---> connection is not 200");
				conn.disconnect();
				taskInfo.status = 4;
				stateListener.onStateChanged(taskInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("download exception", "---> connection exception");
			taskInfo.status = 4;
			stateListener.onStateChanged(taskInfo);
		}
	}

	/**
	 * Takes the text after the last '/' of the URL and cuts any query at '?'. Only when that text
	 * is empty does it search the headers for a content-disposition filename, which comes back
	 * lowercased. If none is usable, it falls back to a random UUID with .tmp.
	 */
	private String getFileName(HttpURLConnection conn, URL url) {
		String filename = url.toString().substring(
				url.toString().lastIndexOf('/') + 1);
		if ((filename == null) || ("".equals(filename.trim()))) {// 如果获取不到文件名称
			for (int i = 0;; i++) {
				String mine = conn.getHeaderField(i);
				if (mine == null)
					break;
				// 在这里获取了文件名称
				if ("content-disposition".equalsIgnoreCase(conn
						.getHeaderFieldKey(i))) {
					Matcher m = Pattern.compile(".*filename=(.*)").matcher(
							mine.toLowerCase());
					if (m.find()) {
						// Keeps only the last path segment and rejects names that are empty, '.'
						// or '..'.
						String name = lastPathSegment(m.group(1));
						if (!"".equals(name.trim()) && !"..".equals(name.trim())
								&& !".".equals(name.trim()))
							return name;
					}
				}
			}
			filename = UUID.randomUUID() + ".tmp";// 默认取一个文件名
		} else {
			if (filename.contains("?")) {
				filename = filename.substring(0, filename.indexOf("?"));
			}
		}
		return filename;
	}

	private static String lastPathSegment(String name) {
		int cut = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
		return name.substring(cut + 1);
	}

	/**
	 * Reads headers by index, in order, until getHeaderField returns null; a repeated key keeps
	 * only its last value.
	 */
	public static Map getResponseHeaders(HttpURLConnection conn) {
		int i = 0;
		Map responseHeaders = new LinkedHashMap();
		for (;;) {
			String headerValue = conn.getHeaderField(i);
			if (headerValue == null) {
				break;
			}
			responseHeaders.put(conn.getHeaderFieldKey(i), headerValue);
			i++;
		}
		return responseHeaders;
	}

	private static void logInfo(String str) {
		Log.i("FileDownloader", str);
	}

	public static void logHeaders(HttpURLConnection conn) {
		Map responseHeaders = getResponseHeaders(conn);
		for (Iterator i = responseHeaders.entrySet().iterator(); i.hasNext();) {
			Map.Entry entry = (Map.Entry) i.next();
			StringBuilder sb = new StringBuilder();
			String key = entry.getKey() != null ? ((String) entry.getKey())
					+ ":" : "";
			sb.append(key).append((String) entry.getValue());
			logInfo(sb.toString());
		}
	}

	public int getFileSize() {
		return fileSize;
	}

	/**
	 * Acts only when host contains ':' and is no bracketed IPv6 literal. It rebuilds the URL with
	 * the part after ':' as the port and keeps the protocol and file. A non-numeric port throws
	 * NumberFormatException.
	 */
	public URL buildProxyUrl(String host) {
		URL newUrl = null;
		if (host.indexOf(":") != -1 && !host.startsWith("[")) {
			String[] hosts = host.split(":");
			String pro = url.getProtocol();
			String ho = hosts[0];
			Integer port = Integer.valueOf(hosts[1]);
			String file = url.getFile();
			try {
				newUrl = new URL(pro, ho, port.intValue(), file);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}

		}

		return newUrl;
	}

	/**
	 * synchronized so that adds from several threads are not lost, because += on a volatile field
	 * is not atomic.
	 */
	protected synchronized void addDownloaded(int size) {
		downloadedSize += size;
	}

	protected void putThreadPosition(int threadId, int pos) {
		this.threadPositions.put(threadId, pos);
	}

	protected synchronized void saveToDb() {
		dao.updatePositions(urlString, threadPositions);
	}

	public int download() {
		try {
			// Without a full set of saved positions, each thread starts at its block start; for
			// example, thread 2 starts at blockSize.
			if (threadPositions.size() != threads.length) {
				threadPositions.clear();
				for (int i = 0; i < threads.length; i++) {
					threadPositions.put(i + 1, blockSize * i);
				}
			}

			// Rows must exist before saveToDb, because updatePositions only UPDATEs; they are written
			// before any thread starts, so no thread uses the db while they are.
			dao.insertPositions(urlString, threadPositions);
			for (int i = 0; i < threads.length; i++) {
				int downloadedlength = ((Integer) threadPositions.get(i + 1))
						.intValue() - (blockSize * i);
				// A block is started only while its offset is below both its block end and
				// fileSize; a finished block gets a null slot, which the wait loop skips.
				if ((downloadedlength < blockSize)
						&& ((Integer) threadPositions.get(i + 1)).intValue() < fileSize) {
					RandomAccessFile randOut = new RandomAccessFile(targetFile,
							"rw");
					if (fileSize > 0)
						randOut.setLength(fileSize);
					randOut.seek(((Integer) threadPositions.get(i + 1))
							.intValue());
					threads[i] = new DownloadThread(this, url, randOut,
							blockSize, (Integer) threadPositions.get(i + 1),
							i + 1, taskInfo);
					threads[i].setPriority(7);
					threads[i].start();
				} else {
					threads[i] = null;
				}
			}
			// Repeats until every started thread reports finished or the task reports done,
			// refreshing progress on each pass.
			boolean notFinished = true;
			while (notFinished) {
				notFinished = false;
				for (int i = 0; i < threads.length; i++) {
					if ((threads[i] != null) && (!threads[i].isFinished())) {
						notFinished = true;
						// a thread that failed is restarted from its saved position
						if (threads[i].getDownloaded() == -1) {
							RandomAccessFile randOut = new RandomAccessFile(
									targetFile, "rw");
							randOut.seek(((Integer) threadPositions
									.get(i + 1)).intValue());
							threads[i] = new DownloadThread(this, url, randOut,
									blockSize, (Integer) threadPositions
											.get(i + 1), i + 1,
									taskInfo);
							threads[i].setPriority(7);
							threads[i].start();
						}
					}
				}
				if (this.progressListener != null) {
					// Computed in long because, for example, 30,000,000 bytes * 100 would exceed
					// the int range.
					taskInfo.progress = (int) (this.downloadedSize * 100L
							/ this.getFileSize());
					this.progressListener.onProgress(this.downloadedSize,
							this.getFileSize(), taskInfo);
				}
				if (taskInfo.isDone())
					break;
			}
			// A complete download deletes the position database; otherwise the listener is told
			// and the saved rows stay for a later resume.
			if (downloadedSize == getFileSize()) {
				dao.deleteDb(dbName);
			} else {
				this.stateListener.onStateChanged(taskInfo);
			}
		} catch (Exception e) {
			Log.e("download exception", "---> " + dbName);
			e.printStackTrace();
			// Any failure sets status 4, notifies the listener and rethrows a plain Exception
			// unchecked, since download declares none.
			taskInfo.status = 4;
			stateListener.onStateChanged(taskInfo);
			throw sneakyThrow(new Exception("download failed."));
		}

		return downloadedSize;
	}

	// throws a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		// The cast is erased, so the Throwable is thrown as it is; the return type only lets a
		// caller write throw.
		throw (T) thrown;
	}
}
