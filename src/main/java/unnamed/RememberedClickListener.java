/*
 * Click handler that sends state 1 through MainActivity.dispatchState for the activity it was
 * built with.
 */
package unnamed;

import android.view.View;

import com.cytaro.activity.MainActivity;

public class RememberedClickListener
  implements View.OnClickListener
{
  final MainActivity activity;

  public RememberedClickListener(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View paramView)
  {
    MainActivity.dispatchState(this.activity, 1);
  }
}
