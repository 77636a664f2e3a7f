/*
 * Holds the MainActivity given at construction and forwards each click, ignoring the view, to its
 * previous-word step.
 */
package unnamed;

import android.view.View;

import com.cytaro.activity.MainActivity;

/**
 * Calls MainActivity.startPreviousWord on click.
 */
public class PreviousWordClickListener implements View.OnClickListener {
	final MainActivity activity;

	public PreviousWordClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startPreviousWord();

	}
}
