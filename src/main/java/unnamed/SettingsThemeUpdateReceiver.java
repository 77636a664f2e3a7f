/*
 * Broadcast receiver that reapplies the word_bg.jpg background to the settings layout. It does so
 * when a theme update is broadcast, or when a parameter update names the app theme key.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.cytaro.activity.R;
import com.cytaro.activity.SettingsActivity;

// acquire theme update notice
public class SettingsThemeUpdateReceiver extends BroadcastReceiver {
	final SettingsActivity activity ;
	
	public SettingsThemeUpdateReceiver( SettingsActivity actv ) {
		activity = actv ;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if ( intent.getAction().equals("themes_update_action") ) {
			ThemeBackground.setGroupBackground(activity.getApplicationContext(),
					(LinearLayout) activity.findViewById(R.id.lay_setting),
					"word_bg.jpg", true);
		}
		else if ( intent.getAction().equals("parameters_update_action") ) {
			// A parameter update must carry a name extra. Names are compared ignoring case, so any
			// other setting leaves the background alone.
			CharSequence param = intent.getCharSequenceExtra("name") ;
			String name = param.toString() ;
			if ( name.equalsIgnoreCase( activity.getString(R.string.app_theme_key) ) ) {
				ThemeBackground.setGroupBackground(activity.getApplicationContext(),
						(LinearLayout) activity.findViewById(R.id.lay_setting),
						"word_bg.jpg", true);
			}
		}
	}

}
