/*
 * Displays the current user's profile: name, level, current course, account, email, phone and
 * password, all read once in onCreate. One shared ProfileClickListener handles the back button and
 * the email, phone and password fields. A password-change dialog with two length-limited fields is
 * built each time it is requested. Static getters expose the handler, the observer, the user and
 * the editable text views to other classes.
 */
package com.cytaro.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Observer;

import unnamed.UserAccount;
import unnamed.PasswordDialogListener;
import unnamed.ProfileClickListener;
import unnamed.ProfileDialogDismissListener;
import unnamed.ProfileHandler;
import unnamed.ProfileUpdateObserver;
import unnamed.ThemeBackground;

public class UserProfileActivity extends Activity {
	/**
	 * Set in onCreate before initViews runs, which dereferences it on its first use.
	 */
	private UserAccount currentUser;
	private TextView userNameText;
	private TextView userLevelText;
	private TextView learningCourseText;
	private TextView accountText;
	private TextView emailText;
	private TextView phoneText;
	private TextView passwordText;
	private Button backButton;

	private Observer userObserver = new ProfileUpdateObserver(this);
	private Handler profileHandler = new ProfileHandler(this);
	private View.OnClickListener clickListener = new ProfileClickListener(this);

	/**
	 * Grade 0 shows the guest label, 100 the admin label and 9 the VIP label. Any other value,
	 * such as 5, shows the registered label. The application's current course must be set, because
	 * its name_ is read here.
	 */
	private void initViews() {
		backButton = (Button) findViewById(R.id.BackButton);

		userNameText = (TextView) findViewById(R.id.UserName);
		userNameText.setText(currentUser.getName());

		userLevelText = (TextView) findViewById(R.id.UserLevel);
		if(currentUser.getGrade() == 0)
			userLevelText.setText(R.string.user_level_guest);
		else if(currentUser.getGrade() == 100)
			userLevelText.setText(R.string.user_level_admin);
		else if(currentUser.getGrade() == 9)
			userLevelText.setText(R.string.user_level_vip);
		else
		    userLevelText.setText(R.string.user_level_register);
		
		learningCourseText = (TextView) findViewById(R.id.LearningCourse);
		learningCourseText.setText(MainApplication.getInstance().getCourse().name_);

		accountText = (TextView) findViewById(R.id.acc_text);
		accountText.setText(currentUser.getName());

		emailText = (TextView) findViewById(R.id.email_text);
		emailText.setText(currentUser.getEmail());

		phoneText = (TextView) findViewById(R.id.phone_text);
		phoneText.setText(currentUser.getPhone());

		passwordText = (TextView) findViewById(R.id.pwd_text);
		passwordText.setText(currentUser.getPassword());
		ThemeBackground.setGroupBackground(getApplicationContext(),
				(RelativeLayout) findViewById(R.id.profile_layout),
				"word_bg.jpg", false);
	}

	/**
	 * Must run after initViews, because the views it uses are assigned there.
	 */
	private void bindClickListeners() {
		backButton.setOnClickListener(clickListener);
		emailText.setOnClickListener(clickListener);
		phoneText.setOnClickListener(clickListener);
		passwordText.setOnClickListener(clickListener);
	}

	/**
	 * Each field is limited to 14 characters. Both EditTexts are passed to PasswordDialogListener,
	 * which receives them for the OK button, while Cancel goes to ProfileDialogDismissListener.
	 */
	private void showChangePasswordDialog(int index) {
		View dialogView = LayoutInflater.from(this).inflate(
				R.layout.change_password, null);
		EditText passwordEdit = (EditText) dialogView
				.findViewById(R.id.passwd_edit);
		EditText repasswordEdit = (EditText) dialogView
				.findViewById(R.id.repasswd_edit);
		passwordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
		repasswordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(R.string.dlg_title);
		dialog.setMessage(R.string.modify_pwd);
		dialog.setView(dialogView);
		dialog.setPositiveButton(R.string.btn_ok,
				new PasswordDialogListener(this, passwordEdit,
						repasswordEdit));
		dialog.setNegativeButton(R.string.btn_cancel,
				new ProfileDialogDismissListener(this));
		dialog.create().show();
	}

	public static Handler getProfileHandler(UserProfileActivity ac) {
		return ac.profileHandler;
	}

	public static Observer getUserObserver(UserProfileActivity ac) {
		return ac.userObserver;
	}

	public static UserAccount getCurrentUser(UserProfileActivity ac) {
		return ac.currentUser;
	}

	public static TextView getEmailText(UserProfileActivity ac) {
		return ac.emailText;
	}

	public static TextView getPasswordText(UserProfileActivity ac) {
		return ac.passwordText;
	}

	public static TextView getPhoneText(UserProfileActivity ac) {
		return ac.phoneText;
	}
	
	public static void showChangePasswordDialog(UserProfileActivity ac , int index) {
		ac.showChangePasswordDialog(index);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title feature is requested before setContentView. The user is fetched before
		// initViews, and listeners are bound last, once their views are assigned.
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.user_profile);
		currentUser = MainApplication.getInstance().getCurrentUser();
		initViews();
		bindClickListeners();
	}
}
