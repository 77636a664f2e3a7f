/*
 * Holds the MainActivity passed in and, on each click, hands it to the static dispatchState with a
 * fixed code.
 */
package unnamed;

import android.view.View;

import com.cytaro.activity.MainActivity;

/**
 * Click handler that sends state 4 through MainActivity.dispatchState.
 */
public class IncorrectAnswerClickListener implements View.OnClickListener {
	final MainActivity activity;

	public IncorrectAnswerClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MainActivity.dispatchState(activity, 4);
	}
}
