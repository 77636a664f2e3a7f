/*
 * Positive-button handler for the change-password dialog: it checks the two entries and submits a
 * password change through RequestManager.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.cytaro.activity.UserProfileActivity;

public class PasswordDialogListener implements DialogInterface.OnClickListener
{
    final UserProfileActivity activity;
	final EditText passwordInput;
	final EditText confirmInput;
	
	public PasswordDialogListener(UserProfileActivity userProfileActivity, EditText passwordInputEditText, EditText confirmInputEditText)
	{
        activity = userProfileActivity;
        passwordInput = passwordInputEditText;
		confirmInput = confirmInputEditText;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		String newPassword = passwordInput.getText().toString();
		String confirmNewPassword = confirmInput.getText().toString();
		
		// Both fields must be non-empty and identical; "abc" against "abd" fails, so a toast asks
		// to check the input and no request is sent.
		if ("".equals(newPassword) || "".equals(confirmNewPassword) || !newPassword.equals(confirmNewPassword)) {
			Toast.makeText(activity, "请检查输入的密码!", Toast.LENGTH_SHORT).show();
			return;
		}
    	// start password change request
    	ChangePwdRequest request = new ChangePwdRequest(newPassword);
    	// The result reaches the activity's user observer; no local state changes here.
    	request.addObserver(UserProfileActivity.getUserObserver(activity));
    	RequestManager.getInstance().submit(request);
	}
}
