package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.cytaro.activity.PortalActivity;

public class PortalWirelessSettingsDialogListener
  implements DialogInterface.OnClickListener
{
  final PortalActivity activity;

  public PortalWirelessSettingsDialogListener(PortalActivity paramPortalActivity)
  {
    this.activity = paramPortalActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
  }
}
