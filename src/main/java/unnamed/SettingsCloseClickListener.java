/*
 * Close button handler for the settings screen. Clicking it finishes the activity and returns to
 * the screen that started it.
 */
package unnamed;

import android.view.View;

import com.cytaro.activity.SettingsActivity;

public class SettingsCloseClickListener implements View.OnClickListener {
	final SettingsActivity activity ;
	
	public SettingsCloseClickListener( SettingsActivity actv ) {
		activity = actv ;
	}

	@Override
	public void onClick(View v) {
		//关闭设置界面无需返回何值
		activity.finish() ;
	}
}
