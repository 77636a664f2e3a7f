/*
 * Login screen. onCreate only sets up the window and the request context, then hands the activity
 * and loginHandler to CourseLoginManager. setContentView runs only in initLayout, which is reached
 * through its static wrapper, so every view field stays null until then. The static wrappers and
 * getters give other classes access to the private views, the layout methods and the login
 * manager. gotoPortal asks the login manager to select a course, opens PortalActivity and closes
 * this screen, and onDestroy unbinds the login manager.
 */
package com.cytaro.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.ApiRequest;
import unnamed.UserAccount;
import unnamed.CourseLoginManager;
import unnamed.DeviceUtils;
import unnamed.LoginClickListener;
import unnamed.OpenRegisterClickListener;
import unnamed.ResetPasswordClickListener;
import unnamed.SkipLoginClickListener;
import unnamed.SplashHandler;
import unnamed.ThemeBackground;

public class SplashActivity extends Activity {

	private EditText accountEdit;
	private EditText passwordEdit;
	private ImageButton registerButton;
	private ImageButton loginButton;
	private RelativeLayout loginProgress;
	private RelativeLayout loginTable;
	private TextView forgotPasswordText;
	private TextView guestEntryText;
	private TextView versionText;
	private ImageView loadingImage;

	private CourseLoginManager loginManager = new CourseLoginManager();
	private Handler loginHandler = new SplashHandler(this);
	
	/**
	 * Views can only be found after setContentView. loadingImage first receives the drawable and
	 * is then overwritten by the themed loading image, before the rotate animation starts.
	 */
	private void initLayout(int resId) {
		setContentView(resId);
		loadingImage = (ImageView) findViewById(R.id.loading_animation);
		loadingImage.setBackgroundResource(R.drawable.loading_small);
		ThemeBackground.setImageBackground(getApplicationContext(),
				(ImageView) findViewById(R.id.iv_splashBg), "word_bg.jpg",
				false);
		ThemeBackground.setImageBackground(getApplicationContext(),
				loadingImage, "loading_small.png", false);

		accountEdit = (EditText) findViewById(R.id.acc_edit);
		accountEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

		passwordEdit = (EditText) findViewById(R.id.pwd_edit);
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// DigitsKeyListener(false, true) accepts digits and a decimal point but no sign, so the
		// password field takes only those characters.
		passwordEdit.setKeyListener(new DigitsKeyListener(false, true));

		registerButton = (ImageButton) findViewById(R.id.btn_register);
		registerButton.setOnClickListener(new OpenRegisterClickListener(this));

		loginButton = (ImageButton) findViewById(R.id.btn_login);
		loginButton.setOnClickListener(new LoginClickListener(this));

		versionText = (TextView) findViewById(R.id.version_text);
		versionText.setText("当前版本: 2.5.0.001");

		loginTable = (RelativeLayout) findViewById(R.id.login_table);
		loginProgress = (RelativeLayout) findViewById(R.id.login_progress);

		forgotPasswordText = (TextView) findViewById(R.id.forgot_pwd);
		forgotPasswordText.setOnClickListener(new ResetPasswordClickListener(
				this));

		guestEntryText = (TextView) findViewById(R.id.guest_entry);
		// INVISIBLE hides the guest entry but keeps its layout space when the device id is empty.
		// The click listener is attached either way.
		if(DeviceUtils.getDeviceId(this).equals(""))
			guestEntryText.setVisibility(View.INVISIBLE);
		guestEntryText.setOnClickListener(new SkipLoginClickListener(this));

		Animation rotateAnimation = AnimationUtils.loadAnimation(this,
				R.anim.rotate_anim);
		loadingImage.startAnimation(rotateAnimation);
	}

	/**
	 * true hides the login table completely (GONE) and shows the progress area; false does the
	 * reverse.
	 */
	private void setLoginProgressVisible(boolean visible) {
		loginTable.setVisibility(visible ? View.GONE : View.VISIBLE);
		loginProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	public static void initLayout(SplashActivity ac , int resId) {
		ac.initLayout(resId);
	}
	
	public static void setLoginProgressVisible(SplashActivity ac , boolean visible) {
		ac.setLoginProgressVisible(visible);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			// On request 0 with result 16, the stored user's name and password are used as account
			// and password. They refill the fields and a login starts at once.
			if (resultCode == 16) {
				UserAccount cu = MainApplication.getInstance().getCurrentUser();
				accountEdit.setText(cu.getName());
				passwordEdit.setText(cu.getPassword());
				loginManager.loginWithUser(cu.getName(), cu.getPassword());
			}
			break;

		default:
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	public static EditText getAccountEdit(SplashActivity ac) {
		return ac.accountEdit;
	}
	
	public static EditText getPasswordEdit(SplashActivity ac) {
		return ac.passwordEdit;
	}
	
	public static CourseLoginManager getLoginManager(SplashActivity ac) {
		return ac.loginManager;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Portrait orientation and the no-title feature are set before any content view exists,
		// which requestWindowFeature requires.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The request layer gets the application context rather than this activity.
		ApiRequest.setContext(MainApplication.getInstance());

		loginManager.init(this, loginHandler);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		loginManager.unbind();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			this.finish();
			break;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	public void gotoPortal() {
		// The course is selected before PortalActivity starts, and finish removes the login screen
		// from the back stack.
		loginManager.selectCourse();
		startActivity(new Intent(SplashActivity.this, PortalActivity.class));
		finish();
	}
}
