/*
 * Dialog button handler that starts the platform's wireless settings screen from the portal
 * activity, where the user can switch on a connection.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.cytaro.activity.PortalActivity;

public class PortalWirelessSettingsPromptListener
  implements DialogInterface.OnClickListener
{
  final PortalActivity activity;

  public PortalWirelessSettingsPromptListener(PortalActivity paramPortalActivity)
  {
    this.activity = paramPortalActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
  }
}
