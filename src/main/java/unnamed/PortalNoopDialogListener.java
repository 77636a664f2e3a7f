/*
 * Dialog button handler with an empty body, used where a button should only close the dialog
 * without any other effect.
 */
package unnamed;

import android.content.DialogInterface;

import com.cytaro.activity.PortalActivity;

public class PortalNoopDialogListener
  implements DialogInterface.OnClickListener
{
  final PortalActivity activity;

  public PortalNoopDialogListener(PortalActivity paramPortalActivity)
  {
    this.activity = paramPortalActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
