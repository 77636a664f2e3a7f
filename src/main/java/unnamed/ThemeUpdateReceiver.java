/*
 * Listens for broadcasts and, for the themes_update_action action, reapplies the theme images on
 * MainActivity. It puts word_bg.jpg on the main frame and word_label_bg.png on the word label
 * background.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cytaro.activity.MainActivity;
import com.cytaro.activity.R;

public class ThemeUpdateReceiver extends BroadcastReceiver {
	final MainActivity activity;

	public ThemeUpdateReceiver(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		// Any other action is ignored. The views are looked up on each broadcast, so the
		// activity's layout must already be set.
		if (intent.getAction().equals("themes_update_action")) {
			ThemeBackground.setGroupBackground(activity.getApplicationContext(),
					(RelativeLayout) activity.findViewById(R.id.MainFrame),
					"word_bg.jpg", true);
			
			ThemeBackground.setImageBackground(activity.getApplicationContext(),
					(ImageView)activity.findViewById(R.id.word_label_background),
					"word_label_bg.png", true);
		}

	}

}
