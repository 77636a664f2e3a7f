/*
 * Opens the account registration screen for a result with request code 0. The splash activity then
 * gets back the result codes RegisterResultHandler sets, 16 on success and 17 on failure.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.cytaro.activity.RegisterAccountActivity;
import com.cytaro.activity.SplashActivity;

public class OpenRegisterClickListener implements View.OnClickListener {
	final SplashActivity activity ;
	
	public OpenRegisterClickListener( SplashActivity actv ) {
		activity = actv ;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent( activity, RegisterAccountActivity.class ) ;
		activity.startActivityForResult(intent, 0) ;
	}
}
