/*
 * Shows the preference screen from R.xml.preference_screan inside a full-screen custom layout with
 * a themed background, and hands that screen to a PreferenceSettings helper. A receiver for the
 * theme-update and parameter-update actions is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.cytaro.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import unnamed.PreferenceSettings;
import unnamed.SettingsCloseClickListener;
import unnamed.ThemeBackground;
import unnamed.SettingsThemeUpdateReceiver;

public class SettingsActivity extends PreferenceActivity {
	private PreferenceSettings settingsHelper = new PreferenceSettings();
	private Button backButton;
	private BroadcastReceiver themeReceiver = new SettingsThemeUpdateReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature and flags are requested before super.onCreate, and therefore before
		// any content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);

		this.addPreferencesFromResource(R.xml.preference_screan);
		settingsHelper.attach(this, this.getPreferenceScreen());

		setContentView(R.layout.setting_activity);
		ThemeBackground.setGroupBackground(getApplicationContext(),
				(LinearLayout) findViewById(R.id.lay_setting), "word_bg.jpg",
				false);

		backButton = (Button) findViewById(R.id.BackButton);
		backButton.setOnClickListener(new SettingsCloseClickListener(this));

		IntentFilter br_filter = new IntentFilter();
		br_filter.addAction("themes_update_action");
		br_filter.addAction("parameters_update_action");

		// Registered for these two actions only. The matching unregisterReceiver in onDestroy must
		// stay, or the receiver outlives the activity.
		registerReceiver(themeReceiver, br_filter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(themeReceiver);
		super.onDestroy();
	}

}
