/*
 * Shows the about screen in portrait with no title bar, puts the shared themed background image on
 * its layout and fills in a fixed version label.
 */
package com.cytaro.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ThemeBackground;

public class AboutActivity extends Activity {
	private void applyBackground() {
		LinearLayout mainlayout = (LinearLayout) findViewById(R.id.about_layout);
		ThemeBackground.setGroupBackground(getApplicationContext(), mainlayout,
				"word_bg.jpg", false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// requestWindowFeature has to run before setContentView, because Android rejects window
		// feature changes once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.about);
		
		applyBackground();
		
		TextView version = (TextView)findViewById(R.id.cur_version);
		version.setText("版本: 2.5.0.001");
	}
}
