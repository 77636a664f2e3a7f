/*
 * Provides a home-screen widget that shows tip names on a repeating timer. onUpdate cancels any
 * earlier timer, starts a new one running SearchWordWidgetTask, and draws the widget once
 * directly. Each draw rebuilds the whole RemoteViews layout and wires the search button to
 * SearchWordActivity. It then shows the next tip, or a message with the current time when the
 * application instance is gone or the tip list is empty. The static timer is shared by every
 * provider instance, and onDisabled cancels it.
 */
package com.cytaro.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.cytaro.activity.MainApplication;
import com.cytaro.activity.R;
import com.cytaro.activity.SearchWordActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;

import unnamed.TipInfo;
import unnamed.TipList;
import unnamed.SearchWordWidgetTask;

/**
 * Home-screen widget that cycles through the tips of the current tip list. Its button opens
 * SearchWordActivity.
 */
public class SearchWordWidget extends AppWidgetProvider {
	/**
	 * Holds the index of the tip shown last. Each draw advances it before reading, so the first
	 * draw of a fresh instance shows item 1, not item 0.
	 */
	private int wordIndex;
	/**
	 * The one refresh timer of all updates; a new update replaces it and disabling cancels it.
	 */
	private static Timer timer;

	public SearchWordWidget() {
		super();
		wordIndex = 0;
	}

	/**
	 * Performs the same steps as refreshWordWidget and advances the same wordIndex, so a change to
	 * one needs the same change in the other.
	 */
	protected void updateWordWidget(Context context, AppWidgetManager appWidgetManager) {
		RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.search_word_widget_default);

		Intent intent = new Intent(context, SearchWordActivity.class);
		// Every draw builds the same intent, with request code 0 and flags 0.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
		updateViews.setOnClickPendingIntent(R.id.wdgt_search_btn, pendingIntent);

		MainApplication mainApp = MainApplication.getInstance();
		if (mainApp == null) {
			String currentTime = SimpleDateFormat.getTimeInstance(SimpleDateFormat.MEDIUM, Locale.getDefault()).format(new Date());
			updateViews.setTextViewText(R.id.wdgt_word_display_txt, "应用实例已退出." + "Time: " + currentTime);
		} else {
			TipList rb = mainApp.getTipList();
			if (rb != null && rb.items.size() > 0) {
				// The modulo keeps the index in range even if the list shrank: with 5 tips, index
				// 4 becomes 0; with 3 tips, index 7 becomes 2.
				wordIndex = (wordIndex + 1) % rb.items.size();
				updateViews.setTextViewText(R.id.wdgt_word_display_txt, ((TipInfo) rb.items.get(wordIndex)).name);
			} else {
				String currentTime = SimpleDateFormat.getTimeInstance(SimpleDateFormat.MEDIUM, Locale.getDefault()).format(new Date());
				updateViews.setTextViewText(R.id.wdgt_word_display_txt, "当前无贴士信息." + "Time: " + currentTime);
			}
		}

		// The update goes by component name rather than by widget id, so every placed copy of the
		// widget gets these views.
		appWidgetManager.updateAppWidget(new ComponentName(context, SearchWordWidget.class), updateViews);
	}

	/**
	 * Has the same steps as updateWordWidget and shares its wordIndex counter.
	 */
	public void refreshWordWidget(Context context, AppWidgetManager appWidgetManager) {
		RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.search_word_widget_default);

		Intent intent = new Intent(context, SearchWordActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
		updateViews.setOnClickPendingIntent(R.id.wdgt_search_btn, pendingIntent);

		MainApplication mainApp = MainApplication.getInstance();
		if (mainApp == null) {
			String currentTime = SimpleDateFormat.getTimeInstance(SimpleDateFormat.MEDIUM, Locale.getDefault()).format(new Date());
			updateViews.setTextViewText(R.id.wdgt_word_display_txt, "应用实例已退出." + "Time: " + currentTime);
		} else {
			TipList rb = mainApp.getTipList();
			if (rb != null && rb.items.size() > 0) {
				wordIndex = (wordIndex + 1) % rb.items.size();
				updateViews.setTextViewText(R.id.wdgt_word_display_txt, ((TipInfo) rb.items.get(wordIndex)).name);
			} else {
				String currentTime = SimpleDateFormat.getTimeInstance(SimpleDateFormat.MEDIUM, Locale.getDefault()).format(new Date());
				updateViews.setTextViewText(R.id.wdgt_word_display_txt, "当前无贴士信息." + "Time: " + currentTime);
			}
		}

		appWidgetManager.updateAppWidget(new ComponentName(context, SearchWordWidget.class), updateViews);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		// timer is created only in onUpdate, so it is still null if onUpdate never ran in this
		// process.
		if (timer != null)
			timer.cancel();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		if (timer != null)
			timer.cancel();
		timer = new Timer();
		// The first run comes after 1 ms, then one every 20000 ms (20 s). Each onUpdate call
		// replaces the previous Timer.
		timer.scheduleAtFixedRate(new SearchWordWidgetTask(this, context, appWidgetManager), 1, 20000);
		// Draws once here on the calling thread, in addition to the timer task's runs.
		updateWordWidget(context, appWidgetManager);
	}

}
