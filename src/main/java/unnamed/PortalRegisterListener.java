/*
 * Dialog button handler that opens the account registration screen for a result, with request code
 * 242, which comes back to the portal activity's result callback.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.cytaro.activity.PortalActivity;
import com.cytaro.activity.RegisterAccountActivity;

public class PortalRegisterListener
  implements DialogInterface.OnClickListener
{
  final PortalActivity activity;

  public PortalRegisterListener(PortalActivity paramPortalActivity)
  {
    this.activity = paramPortalActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Intent intent = new Intent(this.activity, RegisterAccountActivity.class);
    this.activity.startActivityForResult(intent, 242);
  }
}
