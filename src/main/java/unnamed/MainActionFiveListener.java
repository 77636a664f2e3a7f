package unnamed;

import android.view.View;

import com.cytaro.activity.MainActivity;

public class MainActionFiveListener
  implements View.OnClickListener
{
  final MainActivity activity;

  public MainActionFiveListener(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    MainActivity.dispatchState(this.activity, 5);
  }
}
