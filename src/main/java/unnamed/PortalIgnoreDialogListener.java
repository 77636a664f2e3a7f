/*
 * Dialog button handler with an empty body; pressing it takes no action beyond the dialog's own
 * default closing.
 */
package unnamed;

import android.content.DialogInterface;

import com.cytaro.activity.PortalActivity;

public class PortalIgnoreDialogListener
  implements DialogInterface.OnClickListener
{
  final PortalActivity activity;

  public PortalIgnoreDialogListener(PortalActivity paramPortalActivity)
  {
    this.activity = paramPortalActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
