/*
 * Handles portal messages on the activity's handler thread. Code 261 installs a finished download,
 * code 262 only looks up the task, code 263 passes update-state handling to the application, and
 * other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cytaro.activity.MainApplication;
import com.cytaro.activity.PortalActivity;

public class PortalMessageHandler extends Handler
{
  final PortalActivity activity;

  public PortalMessageHandler(PortalActivity paramPortalActivity)
  {
    this.activity = paramPortalActivity;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 261:
    {
      int taskId = paramMessage.arg1;
      DownloadInfo task = MainApplication.getInstance().getDownloadManager().getTask(taskId);
      if ((task != null) && (task.isCompleted()))
      {
        // The install path is the task's folder joined directly to its file name, so localPath has
        // to end with a separator.
        String apkPath = task.localPath + task.fileName;
        // The path is built before the entry is removed from the download manager, and the install
        // starts only after that removal.
        MainApplication.getInstance().getDownloadManager().removeDownload(taskId);
        MainApplication.getInstance().installPackage(this.activity, apkPath);
      }
      break;
    }
    case 262:
    {
      int taskId = paramMessage.arg1;
      MainApplication.getInstance().getDownloadManager().getTask(taskId);
      break;
    }
    case 263:
      MainApplication.getInstance().handleUpdateState(this.activity);
      break;
    default:
      break;
    }
  }
}
