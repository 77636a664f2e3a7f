/*
 * Click handler for a portal tile: it flips the view whose id is stored under tag key 1, then runs
 * the action code stored under tag key 2 unless that code is 0.
 */
package unnamed;

import android.view.View;

import com.cytaro.activity.PortalActivity;
import com.cytaro.activity.R;

public class PortalItemClickListener
  implements View.OnClickListener
{
  final PortalActivity activity;

  public PortalItemClickListener(PortalActivity paramPortalActivity)
  {
    this.activity = paramPortalActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    FlipAnimation.startFlip(this.activity.findViewById(((Integer)paramView.getTag(R.string.ViewTag_Key1)).intValue()), -1, 0.0F, 90.0F);
    // An action code of 0 means the tile only flips and no action runs.
    if (((Integer)paramView.getTag(R.string.ViewTag_Key2)).intValue() != 0)
      PortalActivity.handleAction(this.activity, ((Integer)paramView.getTag(R.string.ViewTag_Key2)).intValue());
  }
}
