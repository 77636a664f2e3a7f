package unnamed;

import android.view.View;

import com.cytaro.activity.MainActivity;

/**
 * Advances to the next word on click.
 */
public class MainStepBClickListener implements View.OnClickListener {
	final MainActivity activity;

	public MainStepBClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startNextWord();
	}
}
