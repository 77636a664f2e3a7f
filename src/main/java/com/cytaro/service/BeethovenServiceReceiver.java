package com.cytaro.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cytaro.activity.R;
import com.cytaro.activity.SplashActivity;

import java.util.Calendar;

import unnamed.AppDatabase;
import unnamed.UserAccount;
import unnamed.UserParameter;

/**
 * A receiver waiting for and sending notification on the status bar of phones.
 */
public class BeethovenServiceReceiver extends BroadcastReceiver {

	/**
	 * on Receive intent.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// notification id wraps around at this value
		final int NOTIFICATION_TERMINATION_VALUE = 65535;
		
		// milliseconds of one day
		final long MILLIS_PER_DAY = 24 * 60 * 60 * 1000;
		
		// valid notification time
		int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		
		// get database for future use
		AppDatabase database = AppDatabase.getInstance();
		
		// get last notification time from database
		UserParameter storedTime = database.getParameter("NotificationTime");
		if(storedTime != null) {
			// A stored time overrides the static one, which lasts only while the process lives.
			// Long.valueOf throws NumberFormatException on non-numeric text.
			lastNotificationTime = Long.valueOf(storedTime.value);
		}
		
		// last user account time
		UserAccount account = database.getLatestAccount();
		if(account != null && account.getLastLogin() > 0) {
			// A newer account creation time counts as the last notice, so none is shown within a
			// day of that time.
			if(lastNotificationTime < account.getLastLogin()) {
				lastNotificationTime = account.getLastLogin();
			}
		}
		
		// current time
		long currentTime = System.currentTimeMillis();
		
		// should we show notification shortcut?
		if(currentTime - lastNotificationTime >= MILLIS_PER_DAY
				&& currentHour >= 8 && currentHour < 22) {
			
			// store current time into database
			lastNotificationTime = System.currentTimeMillis();
			// Saved before notifying, so the next notice needs another full day and falls between
			// 8:00 and 21:59 local time.
			database.updateParameter("NotificationTime", "LONG", String.valueOf(lastNotificationTime));
			
			NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	
			// prepare notification contents
			Notification notification = new Notification(R.drawable.icon, "倍多分提醒", System.currentTimeMillis());
			notification.defaults = Notification.DEFAULT_SOUND;
			// With FLAG_ONLY_ALERT_ONCE, sound plays only on first posting, not on updates to the
			// same id.
			notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
	
			// prepare context intent
			Intent contentIntent = new Intent(context, SplashActivity.class);
			// NEW_TASK is required to start an activity from a receiver context. The one-shot
			// pending intent fires once, and notification ids cycle from 0 to 65534.
			contentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent appIntent = PendingIntent.getActivity(context, 0, contentIntent, PendingIntent.FLAG_ONE_SHOT);
			
			// update notification contents
			notification.setLatestEventInfo(context, "倍多分提醒", "亲，好久没光顾倍多分了哟，赶紧背一背吧!", appIntent);
	
			// trigger intent
			mNotificationManager.notify(notificationId, notification);
			
			// evolve notification id
			notificationId = (notificationId + 1) % NOTIFICATION_TERMINATION_VALUE;
			
		}
	}
	
	// static variables	
	// next notification id
	private static int notificationId = 0;
	
	// last notification time
	private static long lastNotificationTime = 0;

}
