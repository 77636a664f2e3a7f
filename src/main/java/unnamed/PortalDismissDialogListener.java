/*
 * Dialog button handler with an empty body; on an AlertDialog button, the dialog still closes
 * through its own default behaviour.
 */
package unnamed;

import android.content.DialogInterface;

import com.cytaro.activity.PortalActivity;

public class PortalDismissDialogListener
  implements DialogInterface.OnClickListener
{
  final PortalActivity activity;

  public PortalDismissDialogListener(PortalActivity paramPortalActivity)
  {
    this.activity = paramPortalActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
