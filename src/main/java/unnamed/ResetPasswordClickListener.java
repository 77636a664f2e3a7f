/*
 * Shows the forgotten-password dialog by inflating a layout that holds an email field. OK is wired
 * to ResetPasswordConfirmListener, which reads that field, and Cancel to
 * ResetPasswordCancelListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.cytaro.activity.R;
import com.cytaro.activity.SplashActivity;

//忘记密码
public class ResetPasswordClickListener implements View.OnClickListener {
	final SplashActivity activity ;
	
	public ResetPasswordClickListener( SplashActivity actv ) {
		activity = actv ;
	}

	@Override
	public void onClick(View v) {
		// bring up reset password dialog taking input of email address
		LayoutInflater factory = LayoutInflater.from( activity ) ;
		// Inflated with a null parent because the dialog, not a view group, hosts the layout.
		View resetDialog = factory.inflate(R.layout.reset_password, null) ;
		// The OK listener keeps this field and reads it only when the button is pressed.
		final EditText emailEdit = (EditText) resetDialog.findViewById(R.id.reset_email_edit) ;
		
		AlertDialog.Builder builder = new AlertDialog.Builder( activity ) ;
		builder.setTitle( R.string.reset_pwd_title ).setMessage( R.string.reset_pwd ) ;
		builder.setView( resetDialog ) ;
		builder.setPositiveButton( R.string.btn_ok, new ResetPasswordConfirmListener( this, emailEdit ) ) ;
		builder.setNegativeButton( R.string.btn_cancel, new ResetPasswordCancelListener( this ) ) ;
		builder.show();		
	}

}
