package unnamed;

import android.content.DialogInterface;

import com.cytaro.activity.MainApplication;

public class AppCancelDialogListener
  implements DialogInterface.OnClickListener
{
  final MainApplication application;

  public AppCancelDialogListener(MainApplication paramMainApplication)
  {
    this.application = paramMainApplication;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    MainApplication.updateState(this.application, 0, "");
  }
}
