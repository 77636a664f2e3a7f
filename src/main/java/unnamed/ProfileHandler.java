/*
 * Handles results of password and profile requests on the handler's thread. On success it updates
 * the current user, saves the account to AppDatabase and refreshes the matching text fields. On
 * failure it shows the request's error message in a toast.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cytaro.activity.UserProfileActivity;

public class ProfileHandler extends Handler
{
    final UserProfileActivity activity;

	public ProfileHandler(UserProfileActivity userProfileActivity)
	{
        activity = userProfileActivity;
	}

	public void handleMessage(Message msg)
	{
		// what holds the request's command type, copied in by ProfileUpdateObserver; only 2 and 15
		// are handled.
		switch (msg.what)
		{
		case 2: // password changed
			// obj is the request object itself, so its success flag and new values can be read
			// directly.
			ChangePwdRequest changePwd = (ChangePwdRequest)msg.obj;
			if (changePwd.success) {
				// update current user
				UserProfileActivity.getCurrentUser(activity).setPassword(changePwd.getNewPassword());
				// The in-memory user is changed before saving, so updateAccount stores the new
				// password.
				AppDatabase.getInstance().updateAccount(UserProfileActivity.getCurrentUser(activity));
				UserProfileActivity.getPasswordText(activity).setText(changePwd.getNewPassword());
				Toast.makeText(activity.getApplicationContext(), "密码修改成功!", Toast.LENGTH_SHORT).show();
			}
			else {
				// The server-side error text is appended to the failure toast.
				Toast.makeText(activity.getApplicationContext(), "密码修改失败! "+changePwd.getErrorMessage(),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 15: // profile updated
			UpdateInfoRequest updateInfo = (UpdateInfoRequest)msg.obj;

			if (updateInfo.success) {
				// update current user
				UserProfileActivity.getCurrentUser(activity).setEmail(updateInfo.getEmail());
				// The email comes from getEmail() and the phone from getMobile(), and both are
				// saved together.
				UserProfileActivity.getCurrentUser(activity).setPhone(updateInfo.getMobile());
				AppDatabase.getInstance().updateAccount(UserProfileActivity.getCurrentUser(activity));
				// display message
				Toast.makeText(activity.getApplicationContext(), "资料更新成功!", Toast.LENGTH_SHORT).show();
				// update corresponding textfield
				UserProfileActivity.getEmailText(activity).setText(updateInfo.getEmail());
				// The text fields are refreshed only after the database save.
				UserProfileActivity.getPhoneText(activity).setText(updateInfo.getMobile());
			}
			else {
				Toast.makeText(activity.getApplicationContext(), "资料更新失败! "+updateInfo.getErrorMessage(),
						Toast.LENGTH_SHORT).show();
			}
			break;
		}

		// Unhandled what values reach only the base handler.
		super.handleMessage(msg);
	}
}
