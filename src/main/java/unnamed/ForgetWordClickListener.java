/*
 * Handles a click by showing a toast saying the current word will no longer appear in study. It
 * then passes state 3 to MainActivity.dispatchState.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.cytaro.activity.MainActivity;

public class ForgetWordClickListener implements View.OnClickListener {
	final MainActivity activity;

	public ForgetWordClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// The word is read before dispatchState runs, so the toast names the word on screen at the
		// time of the click.
		Toast toast = Toast.makeText(activity.getApplicationContext(), "词汇: "
				+ MainActivity.getCourseManager(activity).getCurrentWord().word + " 将不会再在背诵中出现",
				Toast.LENGTH_SHORT);

		// The toast sits at the bottom centre, raised 80 pixels from the bottom edge.
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 80);
		toast.show();
		MainActivity.dispatchState(activity, 3);
	}

}
