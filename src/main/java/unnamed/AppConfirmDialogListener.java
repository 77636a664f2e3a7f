/*
 * Dialog button handler that starts a live update with the application's stored update message and
 * then resets the state to 0 with an empty message, so the message is fetched before the reset.
 */
package unnamed;

import android.content.DialogInterface;

import com.cytaro.activity.MainApplication;

public class AppConfirmDialogListener
  implements DialogInterface.OnClickListener
{
  final MainApplication application;

  public AppConfirmDialogListener(MainApplication application)
  {
    this.application = application;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.application.getDownloadManager().startLiveUpdate(MainApplication.getUpdateMessage(this.application));
    MainApplication.updateState(this.application, 0, "");
  }
}
