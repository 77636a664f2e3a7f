package unnamed;

import android.view.View;

import com.cytaro.activity.MainActivity;

/**
 * Click handler that sends state 4 through MainActivity.dispatchState.
 */
public class TabFourClickListener implements View.OnClickListener {
	final MainActivity activity;

	public TabFourClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MainActivity.dispatchState(activity, 4);
	}
}
