/*
 * Broadcast receiver that refreshes the portal's book info when an intent with the action
 * switch_course arrives, and ignores any other action.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cytaro.activity.PortalActivity;

public class PortalSwitchCourseReceiver extends BroadcastReceiver
{
  final PortalActivity activity;

  public PortalSwitchCourseReceiver(PortalActivity paramPortalActivity)
  {
    this.activity = paramPortalActivity;
  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    // An intent with no action throws here, because equals is called on the action itself.
    if (paramIntent.getAction().equals("switch_course"))
      PortalActivity.refreshBookInfo(this.activity);
  }
}
