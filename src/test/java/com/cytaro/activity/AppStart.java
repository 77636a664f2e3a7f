package com.cytaro.activity;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: opens the app from its launcher activity in Robolectric and prints the screen it
 * settles on. Run with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() {
		Activity shown = AppHost.start();
		AppHost.settle(2000);
		System.out.println("== showing: " + shown.getClass().getName());
		System.out.println(AppHost.texts(shown.getWindow().getDecorView()));
	}
}
