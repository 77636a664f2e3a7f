/*
 * Login button handler. It reads the account and password fields and, if both are non-empty, shows
 * the login progress and asks the login manager to log in with them; otherwise it shows a toast.
 * Input made only of spaces counts as non-empty.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.cytaro.activity.SplashActivity;

public class LoginClickListener implements View.OnClickListener {
	final SplashActivity activity ;
	
	public LoginClickListener( SplashActivity actv ) {
		activity = actv ;
	}
	
	@Override
	public void onClick(View v) {
		// has the user input the user name and password?
		String usrname = SplashActivity.getAccountEdit(activity).getText().toString() ;
		String password = SplashActivity.getPasswordEdit(activity).getText().toString() ;
		if ( usrname == null || usrname.length() <= 0 || 
				password == null || password.length() <= 0 ) {
			Toast.makeText(activity, "输入用户名和密码不能为空.", Toast.LENGTH_SHORT).show() ;
		}
		else {
			SplashActivity.setLoginProgressVisible(activity, true) ;
			SplashActivity.getLoginManager(activity).loginWithUser(usrname, password) ;
		}
	}
}
