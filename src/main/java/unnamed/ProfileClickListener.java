/*
 * Handles clicks on the profile screen by view id. It closes the activity, opens the password
 * dialog, or builds an email or phone prompt, each with an EditText prefilled from the current
 * user. Those prompts hand the EditText to a confirm listener that reads the new value on OK. A
 * cancel listener handles the other button.
 */
package unnamed;

import android.app.AlertDialog;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;

import com.cytaro.activity.R;
import com.cytaro.activity.UserProfileActivity;

//为一些主要的界面操作添加点击响应器
@SuppressWarnings("CanBeFinal")
public class ProfileClickListener implements View.OnClickListener
{
    final UserProfileActivity activity;

	public ProfileClickListener(UserProfileActivity userProfileActivity)
	{
		activity = userProfileActivity;
	}

	public void onClick(View clickObject)
	{
		AlertDialog.Builder promptDialog = null;
		EditText inputText = null;
		
		// Views with any other id fall through and nothing happens.
		switch(clickObject.getId())
		{
        //结束这个用户的资料更改界面
		case R.id.BackButton:
			activity.finish();
			break;
        //显示密码窗口
		case R.id.pwd_text:
			UserProfileActivity.showChangePasswordDialog(activity, 0);
			break;
        //显示一个电子邮箱修改的对话框
		case R.id.email_text:
			promptDialog = new AlertDialog.Builder(activity);
			promptDialog.setTitle(R.string.dlg_title);
			promptDialog.setMessage(R.string.modify_email);

			inputText = new EditText(activity);
			inputText.setText(UserProfileActivity.getCurrentUser(activity).getEmail());

			promptDialog.setView(inputText);
			// The confirm listener holds this same EditText, so it reads whatever the user typed
			// when OK is pressed.
			promptDialog.setPositiveButton(R.string.btn_ok, new EmailConfirmListener(this, inputText));
			promptDialog.setNegativeButton(R.string.btn_cancel, new EmailCancelListener(this));
			promptDialog.show();
			break;
        //弹出一个电话号码修改的对话框
		case R.id.phone_text:
			promptDialog = new AlertDialog.Builder(activity);
			promptDialog.setTitle(R.string.dlg_title);
			promptDialog.setMessage(R.string.modify_phone);

			inputText = new EditText(activity);
			inputText.setText(UserProfileActivity.getCurrentUser(activity).getPhone());
			// Accepts digits and a decimal point but no sign.
			inputText.setKeyListener(new DigitsKeyListener(false, true));
			// Caps the entry at 11 characters, so longer input is cut off while typing.
			inputText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });

			promptDialog.setView(inputText);
			promptDialog.setPositiveButton(R.string.btn_ok, new PhoneConfirmListener(this, inputText));
			promptDialog.setNegativeButton(R.string.btn_cancel, new PhoneCancelListener(this));
			promptDialog.show();
			break;
		}
	}
}
