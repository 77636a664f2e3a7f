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
      int k = paramMessage.arg1;
      DownloadInfo localDownloadInfo = MainApplication.getInstance().getDownloadManager().getTask(k);
      if ((localDownloadInfo != null) && (localDownloadInfo.isCompleted()))
      {
        String str = localDownloadInfo.localPath + localDownloadInfo.fileName;
        MainApplication.getInstance().getDownloadManager().removeDownload(k);
        MainApplication.getInstance().installPackage(this.activity, str);
      }
      break;
    }
    case 262:
    {
      int i = paramMessage.arg1;
      MainApplication.getInstance().getDownloadManager().getTask(i);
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
