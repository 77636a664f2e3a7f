package unnamed;

import android.content.DialogInterface;

import com.cytaro.activity.MainApplication;

public class AppConfirmDialogListener
  implements DialogInterface.OnClickListener
{
  final MainApplication application;

  public AppConfirmDialogListener(MainApplication paramMainApplication)
  {
    this.application = paramMainApplication;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.application.getDownloadManager().startLiveUpdate(MainApplication.getUpdateMessage(this.application));
    MainApplication.updateState(this.application, 0, "");
  }
}
