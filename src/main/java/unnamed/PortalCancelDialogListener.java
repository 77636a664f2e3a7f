/*
 * Dialog button handler that cancels the dialog; unlike a dismiss, a cancel also fires any cancel
 * listener set on that dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.cytaro.activity.PortalActivity;

public class PortalCancelDialogListener
  implements DialogInterface.OnClickListener
{
  final PortalActivity activity;

  public PortalCancelDialogListener(PortalActivity paramPortalActivity)
  {
    this.activity = paramPortalActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.cancel();
  }
}
