/*
 * Registration screen with account, password and repeat-password fields, shown in portrait without
 * a title bar. The register and cancel buttons get listeners built with this activity. Those
 * listeners, the result observer and the handler reach the fields through the static getters. Back
 * finishes with result code 18, and every pause calls DeviceUtils.dismissProgressDialog.
 */
package com.cytaro.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.RegisterSubmitClickListener;
import unnamed.RegisterCancelClickListener;
import unnamed.RegisterResultHandler;
import unnamed.RegisterResultObserver;
import unnamed.DeviceUtils;

public class RegisterAccountActivity extends Activity {

	private EditText repasswordEdit;
	private EditText accountEdit;
	private EditText passwordEdit;
	/**
	 * The observer and the handler are built during field initialization, before onCreate runs, so
	 * they receive this activity before any of its views exist.
	 */
	private final RegisterResultObserver registerListener = new RegisterResultObserver(this);
	private final Handler handler = new RegisterResultHandler(this);

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.register_activity);

		this.accountEdit = (EditText) this.findViewById(R.id.acc_edit);
		// Combines the text class with the email-address variation, marking the field as an
		// address for the input method.
		this.accountEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		this.passwordEdit = (EditText) this.findViewById(R.id.passwd_edit);
		this.repasswordEdit = (EditText) this.findViewById(R.id.repasswd_edit);

		final Button btnRegist = (Button) this.findViewById(R.id.btn_regist);
		btnRegist.setOnClickListener(new RegisterSubmitClickListener(this));

		final Button btnCancel = (Button) this.findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(new RegisterCancelClickListener(this));
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Result code 18 reaches any activity that started this one for a result. The key
			// event is still passed on to super after finish.
			this.setResult(18);
            this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * check the input string is email address or not
	 */

	public boolean isValidEmail(final String input) {
        // Requires word characters, '@', more word characters, then at least one '.' followed by
        // word characters. matches() needs the whole input to be the address, so extra text around
        // it makes it fail. The input must not be null.
        final Pattern gpattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
        final Matcher m = gpattern.matcher(input);
		return m.matches();
	}

	public static EditText getAccountEdit(final RegisterAccountActivity activity) {
		return activity.accountEdit;
	}

	public static EditText getPasswordEdit(final RegisterAccountActivity activity) {
		return activity.passwordEdit;
	}

	public static EditText getRepasswordEdit(final RegisterAccountActivity activity) {
		return activity.repasswordEdit;
	}

	public static RegisterResultObserver getRegisterListener(	final RegisterAccountActivity activity) {
		return activity.registerListener;
	}

	public static Handler getHandler(final RegisterAccountActivity activity) {
		return activity.handler;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Runs on every pause, including when the activity is finishing.
		DeviceUtils.dismissProgressDialog();
	}
}
