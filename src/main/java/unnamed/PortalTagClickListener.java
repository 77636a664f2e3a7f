/*
 * Click handler that passes the action code from the view's tag key 2 to the portal activity,
 * without the flip PortalItemClickListener does and even when the code is 0.
 */
package unnamed;

import android.view.View;

import com.cytaro.activity.PortalActivity;
import com.cytaro.activity.R;

public class PortalTagClickListener
  implements View.OnClickListener
{
  final PortalActivity activity;

  public PortalTagClickListener(PortalActivity paramPortalActivity)
  {
    this.activity = paramPortalActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    PortalActivity.handleAction(this.activity, ((Integer)paramView.getTag(R.string.ViewTag_Key2)).intValue());
  }
}
