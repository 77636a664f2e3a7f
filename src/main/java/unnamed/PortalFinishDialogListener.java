/*
 * Dialog button handler whose only action is to finish the portal activity, which ends the portal
 * screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.cytaro.activity.PortalActivity;

public class PortalFinishDialogListener
  implements DialogInterface.OnClickListener
{
  final PortalActivity activity;

  public PortalFinishDialogListener(PortalActivity paramPortalActivity)
  {
    this.activity = paramPortalActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.finish();
  }
}
