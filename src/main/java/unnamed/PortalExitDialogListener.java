/*
 * Dialog button handler that finishes the portal activity, so choosing this button closes the
 * portal screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.cytaro.activity.PortalActivity;

public class PortalExitDialogListener
  implements DialogInterface.OnClickListener
{
  final PortalActivity activity;

  public PortalExitDialogListener(PortalActivity paramPortalActivity)
  {
    this.activity = paramPortalActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.finish();
  }
}
