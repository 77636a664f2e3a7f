/*
 * Dialog click handler that keeps the profile activity and does nothing when clicked, so the
 * dialog just closes.
 */
package unnamed;

import android.content.DialogInterface;

import com.cytaro.activity.UserProfileActivity;

//对话框关闭的时候被调用的监听器
public class ProfileDialogDismissListener implements DialogInterface.OnClickListener
{
    final UserProfileActivity activity;

	public ProfileDialogDismissListener(UserProfileActivity userProfileActivity)
	{
        activity = userProfileActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
