/*
 * Dialog button handler that resets the application's state to 0 with an empty message through
 * MainApplication.updateState.
 */
package unnamed;

import android.content.DialogInterface;

import com.cytaro.activity.MainApplication;

public class AppCancelDialogListener
  implements DialogInterface.OnClickListener
{
  final MainApplication application;

  public AppCancelDialogListener(MainApplication application)
  {
    this.application = application;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    MainApplication.updateState(this.application, 0, "");
  }
}
