/*
 * Button handler bound at construction to one MainActivity, which every click passes to the static
 * dispatchState together with a fixed code.
 */
package unnamed;

import android.view.View;

import com.cytaro.activity.MainActivity;

/**
 * Click handler that sends state 2 through MainActivity.dispatchState.
 */
public class CorrectAnswerClickListener implements View.OnClickListener {
	final MainActivity activity;

	public CorrectAnswerClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MainActivity.dispatchState(activity, 2);
	}
}
