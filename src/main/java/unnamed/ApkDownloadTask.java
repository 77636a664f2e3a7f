/*
 * Downloads an APK from a URL in the background, shows the percentage in a progress dialog, then
 * hands the saved file to the system package installer. onPreExecute shows dialog 1.
 * doInBackground runs downloadFile, which writes the bytes and publishes percentages that
 * onProgressUpdate passes to updateProgress. onPostExecute calls installApk, which closes the
 * dialog and starts the install intent only when a path came back.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.cytaro.activity.RecommendableProductsApp;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class ApkDownloadTask extends AsyncTask
{
  /**
   * Written by downloadFile on the worker thread and read again by installApk on the UI thread
   * once the task finishes.
   */
  private String downloadPath;
  final RecommendableProductsApp app;

  ApkDownloadTask(RecommendableProductsApp paramRecommendableProductsApp)
  {
    this.app = paramRecommendableProductsApp;
  }

  protected String downloadFile(String[] paramArrayOfString)
  {
    try
    {
      URL localURL = new URL(paramArrayOfString[0]);
      URLConnection localURLConnection = localURL.openConnection();
      localURLConnection.connect();
      int i = localURLConnection.getContentLength();
      Log.d("ANDRO_ASYNC", "Lenght of file: " + i);
      // The bytes are read through a new stream opened from the same URL; the earlier connection
      // only supplies the length.
      InputStream localInputStream = new BufferedInputStream(localURL.openStream());
      this.downloadPath = StoragePaths.beethovenDir + "/download/tmpAPK";
      // The download folder is created before the file is opened, because the output stream cannot
      // be created inside a missing folder.
      new File(StoragePaths.beethovenDir, "download").mkdirs();
      OutputStream localOutputStream = new FileOutputStream(this.downloadPath);
      byte[] arrayOfByte = new byte[1024];
      long l = 0L;
      while (true)
      {
        int j = localInputStream.read(arrayOfByte);
        if (j == -1)
          break;
        l += j;
        // The percentage is bytes so far over the reported length, for example 512 of 2048 gives
        // 100*512/2048 = 25, sent as a string for updateProgress to parse.
        publishProgress(new String[] { "" + (int)(100L * l / i) });
        localOutputStream.write(arrayOfByte, 0, j);
      }
      localOutputStream.flush();
      localOutputStream.close();
      localInputStream.close();
      return this.downloadPath;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    // Any failure ends here with null, including a zero length that makes the percentage division
    // throw; installApk treats null as nothing to install.
    return null;
  }

  protected void installApk(String paramString)
  {
    // The dialog is closed before the null check, so it also goes away when the download failed.
    this.app.dismissDialog(1);
    if (paramString == null)
      return;
    Intent localIntent = new Intent("android.intent.action.VIEW");
    localIntent.setDataAndType(Uri.fromFile(new File(this.downloadPath)), "application/vnd.android.package-archive");
    this.app.startActivity(localIntent);
  }

  @Override
  protected Object doInBackground(Object[] paramArrayOfObject)
  {
    return downloadFile((String[])paramArrayOfObject);
  }

  @Override
  protected void onPostExecute(Object paramObject)
  {
    installApk((String)paramObject);
  }

  @Override
  protected void onPreExecute()
  {
    super.onPreExecute();
    this.app.showDialog(1);
  }

  @Override
  protected void onProgressUpdate(Object[] paramArrayOfObject)
  {
    updateProgress((String[])paramArrayOfObject);
  }

  protected void updateProgress(String[] paramArrayOfString)
  {
    Log.d("ANDRO_ASYNC", paramArrayOfString[0]);
    int i = Integer.parseInt(paramArrayOfString[0]);
    RecommendableProductsApp.getProgressDialog(this.app).setProgress(i);
  }
}
