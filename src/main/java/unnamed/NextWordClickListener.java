/*
 * Holds the MainActivity given at construction; clicks ignore the view and go straight to
 * startNextWord.
 */
package unnamed;

import android.view.View;

import com.cytaro.activity.MainActivity;

/**
 * Advances to the next word on click.
 */
public class NextWordClickListener implements View.OnClickListener {
	final MainActivity activity;

	public NextWordClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startNextWord();
	}
}
