/*
 * Skip button on the splash screen. It shows the login progress indicator and starts a guest login
 * through the login manager, without reading any input fields.
 */
package unnamed;

import android.view.View;

import com.cytaro.activity.SplashActivity;

public class SkipLoginClickListener implements View.OnClickListener {
	final SplashActivity activity ;
	
	public SkipLoginClickListener( SplashActivity actv ) {
		activity = actv ;
	}

	@Override
	public void onClick(View v) {
		SplashActivity.setLoginProgressVisible(activity, true) ;
		SplashActivity.getLoginManager(activity).guestLogin() ;
	}

}
