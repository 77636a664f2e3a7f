/*
 * OK button for the reset-password dialog. It reads the typed email and, when it is not empty,
 * asks the splash screen's login manager to reset the password, passing the email as both
 * arguments.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.cytaro.activity.SplashActivity;

class ResetPasswordConfirmListener implements DialogInterface.OnClickListener {
	final ResetPasswordClickListener resetDialog ;
	final EditText emailInput;

	ResetPasswordConfirmListener( ResetPasswordClickListener reset, EditText email ) {
		resetDialog = reset ;
		emailInput = email ;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {		
		String email = emailInput.getText().toString() ;
		if ( !"".equals(email) ) {
			SplashActivity.getLoginManager(resetDialog.activity).resetPassword(email, email) ;
		}
	}
}
