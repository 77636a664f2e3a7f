/*
 * Robolectric tests of word lookup, comments, settings, the home-screen widget and the study
 * reminder, driven through AppHost like CourseJobsTest. Most checks poll with AppHost.settle for
 * up to 15000 ms until a view's texts or the latest toast show the expected string. Some tests
 * stand in for parts of the platform: a local HttpServer serves a word's voice, a proxy
 * AppWidgetService catches the views the widget provider pushes, ShadowConnectivityManager
 * simulates going offline, and the default time zone is shifted to set the local hour. The @After
 * method restores that time zone. Settings tests check both SettingsStore and setup.ini, which is
 * read and written through ConfigManager.
 */
package com.cytaro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.speech.RecognizerIntent;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;

import cn.Cytaro.Algorithm.StringHolder;
import cn.Cytaro.DataAccess.WordEx;
import cn.Cytaro.Infrastructure.ConfigManager;

import com.android.internal.appwidget.IAppWidgetService;
import com.cytaro.service.BeethovenServiceReceiver;
import com.cytaro.utils.CustomEditText;
import com.cytaro.widget.SearchWordWidget;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AppDatabase;
import unnamed.UserAccount;
import unnamed.SettingsStore;
import unnamed.StoragePaths;
import unnamed.TimedRecord;
import unnamed.WordQueryRequest;

/**
 * Issue 8: word lookup (typed and spoken), comments and their management, settings, the
 * home-screen widget and the study reminder, each from the app's start or the system broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchSettingsJobsTest {

	/**
	 * 86,400,000 milliseconds.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;
	/**
	 * Captured when the class loads, before any test shifts it with hourOfDay.
	 */
	private static final TimeZone ZONE = TimeZone.getDefault();

	@After
	public void restoreZone() {
		// hourOfDay changes the JVM-wide default time zone, so it is put back after every test to
		// keep later tests at the real local time.
		TimeZone.setDefault(ZONE);
	}

	// ---- the jobs

	@Test
	public void looksUpWordPlaysItAndAddsItToWordBook() {
		Activity portal = AppHost.start();
		SearchWordActivity search = (SearchWordActivity) open(portal, R.id.lay_word_search);
		// No speech recognizer is registered in this test, so the microphone stays hidden.
		assertEquals(View.GONE, search.findViewById(R.id.microphone_button).getVisibility());
		search(search, "appl");
		// The suggestion list is filled in the background; waiting for its last entry,
		// "application", means all three are there.
		waitFor(search.findViewById(R.id.search_result_hint), "application");
		assertEquals("apple\napply\napplication\n", AppHost.texts(search.findViewById(R.id.search_result_hint)));
		assertEquals("apple", text(search, R.id.label_word));
		assertEquals("[ˈæpl,ˈæpəl]", text(search, R.id.label_phonetic));
		String shown = AppHost.texts(search.findViewById(R.id.translation_display_area));
		assertTrue(shown, shown.contains("n. 苹果") && shown.contains("He ate an apple after lunch.")
				&& shown.contains("他午饭后吃了一个苹果。"));

		search.findViewById(R.id.bg_play_mp3).performClick();
		AppHost.settle(100);
		MainApplication app = MainApplication.getInstance();
		// Pressing play must leave the app's media player in the STARTED state.
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(MainApplication.getMediaPlayer(app)).getState());
		search.findViewById(R.id.bg_add_new).performClick();
		search.findViewById(R.id.BackButton).performClick();

		Activity memo = open(portal, R.id.lay_word_memo);
		AppHost.settle(500);
		// The word book, opened from the portal, must list the word added above.
		assertTrue(AppHost.texts(memo.getWindow().getDecorView()).contains("apple"));
	}

	@Test
	public void voiceLookupSearchesTheChosenResult() {
		Activity portal = AppHost.start();
		Intent recognize = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		ResolveInfo recognizer = new ResolveInfo();
		recognizer.activityInfo = new ActivityInfo();
		recognizer.activityInfo.packageName = "com.example.recognizer";
		recognizer.activityInfo.name = "com.example.recognizer.RecognizeActivity";
		// Registering an activity for ACTION_RECOGNIZE_SPEECH makes the package manager resolve
		// it, which is what the microphone button's visibility depends on.
		shadowOf(portal.getPackageManager()).addResolveInfoForIntent(recognize, recognizer);

		SearchWordActivity search = (SearchWordActivity) open(portal, R.id.lay_word_search);
		View microphone = search.findViewById(R.id.microphone_button);
		assertEquals(View.VISIBLE, microphone.getVisibility());
		microphone.performClick();
		// The recognizer is not run; the request it would have received is read back and answered
		// with two results.
		Intent asked = shadowOf(search).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
		Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
				new ArrayList<String>(Arrays.asList("water", "world")));
		shadowOf(search).receiveResult(asked, Activity.RESULT_OK, heard);

		AlertDialog choices = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = (ListView) choices.findViewById(R.id.voice_result_list);
		// Position 1 picks the second result, "world", which must close the dialog and be
		// searched.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertFalse(choices.isShowing());
		waitFor(search.findViewById(R.id.label_word), "world");
	}

	@Test
	public void commentsShowAndPostedCommentAppears() {
		Activity portal = AppHost.start();
		CommentsApp comments = (CommentsApp) open(portal, R.id.lay_feedback);
		View list = comments.findViewById(R.id.CommentsContainor);
		waitFor(list, "这个软件很好用！");
		// The nanoTime suffix keeps the text unique across runs against the same server.
		String mine = "guest comment " + System.nanoTime();
		((EditText) comments.findViewById(R.id.comment_body_edit)).setText(mine);
		comments.findViewById(R.id.post_btn).performClick();
		waitFor(list, mine);
		// Posting must empty the input field.
		assertEquals("", text(comments, R.id.comment_body_edit));
	}

	@Test
	public void adminRepliesToAndDeletesComment() {
		// This account gets the comment menu; a plain user does not (see the newest-first test).
		Activity portal = loginAs("admin@mail.example", "100100");
		CommentsApp comments = (CommentsApp) open(portal, R.id.lay_feedback);
		ViewGroup list = (ViewGroup) comments.findViewById(R.id.CommentsContainor);
		String mine = "admin comment " + System.nanoTime();
		((EditText) comments.findViewById(R.id.comment_body_edit)).setText(mine);
		comments.findViewById(R.id.post_btn).performClick();
		waitFor(list, mine);

		// reply: the comment's menu, the reply screen, its result back to the list
		menuItem(commentView(list, mine), 0);
		// Menu item 0 opens the reply screen.
		CommentsAppReply reply = (CommentsAppReply) AppHost.next(5000);
		assertTrue(AppHost.texts(reply.findViewById(R.id.CommentsContainor)).contains(mine));
		String answer = "admin reply " + System.nanoTime();
		((EditText) reply.findViewById(R.id.comment_body_edit)).setText(answer);
		reply.findViewById(R.id.post_btn).performClick();
		assertTrue(AppHost.settle(10000, finished(reply)));
		// The reply screen must finish with result code 1; Robolectric does not pass it back on
		// its own, so it is handed to the comment list by hand.
		assertEquals(1, shadowOf(reply).getResultCode());
		shadowOf(comments).receiveResult(reply.getIntent(), 1, null);
		waitFor(list, answer);
		int at = list.indexOfChild(commentView(list, mine));
		// The reply's row must come right after the row of the comment it answers.
		assertTrue(AppHost.texts(list.getChildAt(at + 1)).contains(answer));
		assertEquals(answer, ((TimedRecord) CommentsApp.getReplyList(comments).get(0)).content);

		// delete
		menuItem(commentView(list, mine), 1);
		// Menu item 1 deletes the comment.
		waitGone(list, mine);
	}

	@Test
	public void settingsAreStoredWrittenToSetupIniAndBroadcast() {
		Activity portal = AppHost.start();
		PreferenceActivity settings = (PreferenceActivity) open(portal, R.id.item_setting);
		tap(settings, 0); // log mode on
		choose(settings, 1, 2); // algorithm mode "2"
		choose(settings, 2, 2); // font size "4"
		choose(settings, 3, 1); // theme "blue"
		tap(settings, 4); // user login mode off
		choose(settings, 5, 2); // play frequency "5"

		// Turning the log mode on writes "File" as the log type in setup.ini; the algorithm mode
		// is written there as well.
		assertEquals("File", setupIni("LOG", "Type"));
		assertEquals("2", setupIni("History", "AlgorithmMode"));
		assertEquals("true", SettingsStore.getSetting("LogMode"));
		assertEquals("2", SettingsStore.getSetting("AlgorithmMode"));
		assertEquals("4", SettingsStore.getSetting("AppFonts"));
		assertEquals(4, MainApplication.getInstance().getFontSize());
		assertEquals("blue", SettingsStore.getSetting("AppTheme"));
		assertEquals("false", SettingsStore.getSetting("UserLoginMode"));
		assertEquals("5", SettingsStore.getSetting("PlayFrequency"));
		List<String> broadcast = new ArrayList<String>();
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			if ("parameters_update_action".equals(sent.getAction()))
				broadcast.add(sent.getStringExtra("name"));
		// Changing AlgorithmMode sends no "parameters_update_action", so only the other five names
		// appear, in the order they were changed.
		assertEquals(Arrays.asList("LogMode", "AppFonts", "AppTheme", "UserLoginMode", "PlayFrequency"), broadcast);
	}

	@Test
	public void widgetShowsLastLoginTipAndOpensSearch() {
		AppHost.start();
		// The widget's tip comes from the tip list, which the login fills; without it the widget
		// would show its no-tip text.
		AppHost.settle(10000, new Callable<Boolean>() {
			public Boolean call() {
				return MainApplication.getInstance().getTipList() != null;
			}
		});
		View widget = updateWidget();
		String tip = ((TextView) widget.findViewById(R.id.wdgt_word_display_txt)).getText().toString();
		// Either of the two server tips may be shown.
		assertTrue(tip, Arrays.asList("每天坚持背二十个单词，一个月就是六百个。", "读出声来记单词，记得更牢。").contains(tip));
		widget.findViewById(R.id.wdgt_search_btn).performClick();
		Activity opened = AppHost.next(5000);
		assertEquals(SearchWordActivity.class, opened.getClass());
	}

	@Test
	public void reminderAfterADayAwayOpensTheApp() {
		AppHost.start();
		// Two days since the last login makes the user count as away.
		lastLogin(-2 * DAY);
		// Noon, within the hours that allow a reminder.
		assertEquals(1, present(Intent.ACTION_USER_PRESENT, 12));
		Notification notice = notifications().get(0);
		assertEquals("亲，好久没光顾倍多分了哟，赶紧背一背吧!", notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		try {
			// Firing the notice's PendingIntent must start the splash screen.
			notice.contentIntent.send();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
	}

	// ---- the rules they rest on

	@Test
	public void searchTellsNotFoundFromFailedRequestAndLooksUpChinese() {
		Activity portal = AppHost.start();
		SearchWordActivity search = (SearchWordActivity) open(portal, R.id.lay_word_search);
		// A Chinese query is looked up too: "书" must lead to "book".
		search(search, "书");
		waitFor(search.findViewById(R.id.search_result_hint), "book");
		assertEquals("book", text(search, R.id.label_word));

		search(search, "zzzz");
		waitToast("抱歉，没有找到对应的词汇!");

		// Once offline, the lookup fails with a different toast ("query failed") than a word not
		// found, and the word shown before stays on screen.
		offline(search);
		search(search, "good");
		waitToast("抱歉，查询失败");
		assertEquals("book", text(search, R.id.label_word));
	}

	@Test
	public void clearButtonOfAFieldPlacedRightOfOthersClearsIt() {
		CustomEditText field = new CustomEditText(RuntimeEnvironment.getApplication());
		Drawable clear = new ColorDrawable();
		clear.setBounds(0, 0, 40, 40);
		field.setCompoundDrawables(null, null, clear, null);
		field.setPadding(0, 0, 0, 0);
		field.setText("apple");
		// The view spans 300 px, so the 40 px drawable covers view x 260..300 and the tap at 280
		// lands on it; in parent coordinates that same area would be 360..400.
		field.layout(100, 0, 400, 60);
		field.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 280, 30, 0));
		assertEquals("", field.getText().toString());
	}

	@Test
	public void searchResultsLeaveOutAnEntryLackingAField() {
		WordQueryRequest query = new WordQueryRequest("appl", 1);
		// The response body is set directly so parseResponse runs without a request; the first
		// entry has no PS_UK field.
		ReflectionHelpers.setField(query, "responseBody", "{\"d\":{\"RESULT\":0,\"WORDS\":["
				+ "{\"WORD\":\"apple\",\"PS_US\":\"ˈæpəl\",\"TRAN\":{\"TRAN\":\"n. 苹果\"},\"MP3\":[{\"MP3\":\"\"}]},"
				+ "{\"WORD\":\"apply\",\"PS_UK\":\"əˈplaɪ\",\"PS_US\":\"əˈplaɪ\",\"TRAN\":{\"TRAN\":\"v. 申请\"},\"MP3\":[{\"MP3\":\"\"}]}]}}");
		query.parseResponse();
		// Only the entry that has every field, "apply", is kept.
		assertEquals(1, query.getResults().size());
		assertEquals("apply", ((WordEx) query.getResults().get(0)).word);
	}

	@Test
	public void wordShowsWhileItsVoiceIsStillDownloading() throws IOException {
		final CountDownLatch answer = new CountDownLatch(1);
		// Port 0 makes the system pick a free port, which is read back below to build the voice
		// address.
		HttpServer voices = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		voices.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				try {
					// The handler holds the response until the latch opens, or until 5 seconds
					// pass.
					answer.await(5, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
				ex.getResponseHeaders().set("Content-Type", "audio/mpeg");
				ex.sendResponseHeaders(200, 3);
				ex.getResponseBody().write(new byte[] { 1, 2, 3 });
				ex.close();
			}
		});
		voices.start();
		SearchWordActivity search = Robolectric.buildActivity(SearchWordActivity.class).setup().get();
		final WordEx word = new WordEx();
		word.word = "apple";
		// The voice address is stored, as bytes, in the word's icon field.
		word.icon = ("http://127.0.0.1:" + voices.getAddress().getPort() + "/apple.mp3").getBytes();
		SearchWordActivity.displayWordFor(search, word);
		assertEquals("apple", text(search, R.id.label_word));
		// The word is already shown while its voice is still unset, so the display did not wait
		// for the download.
		assertNull(word.wordvoice);
		answer.countDown();
		assertTrue(AppHost.settle(5000, new Callable<Boolean>() {
			public Boolean call() {
				return word.wordvoice != null;
			}
		}));
		// The three bytes the handler sent.
		assertEquals(3, word.wordvoice[0].mp3.length);
		voices.stop(0);
	}

	@Test
	public void commentsComeNewestFirstWithRepliesUnderAndNoMenuForNonAdmin() {
		Activity portal = AppHost.start();
		CommentsApp comments = (CommentsApp) open(portal, R.id.lay_feedback);
		ViewGroup list = (ViewGroup) comments.findViewById(R.id.CommentsContainor);
		waitFor(list, "这个软件很好用！");
		String first = "first " + System.nanoTime();
		String second = "second " + System.nanoTime();
		post(comments, first);
		post(comments, second);
		String shown = AppHost.texts(list);
		// Newest first: the second post comes before the first, and both come before the server's
		// older comment.
		assertTrue(shown.indexOf(second) < shown.indexOf(first));
		assertTrue(shown.indexOf(first) < shown.indexOf("这个软件很好用！"));
		int at = list.indexOfChild(commentView(list, "这个软件很好用！"));
		// The seeded reply "谢谢支持！" sits in the row right after the comment it answers.
		assertTrue(AppHost.texts(list.getChildAt(at + 1)).contains("谢谢支持！"));
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		// For a plain user the long-press is not handled and no new dialog opens.
		assertFalse(commentView(list, first).performLongClick());
		assertSame(latest, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void settingsScreenReadsSetupIniBack() {
		Activity portal = AppHost.start();
		// setup.ini is written after the start and before the settings screen opens, so the screen
		// has to read it when it opens.
		writeSetupIni("LOG", "Type", "File");
		writeSetupIni("History", "AlgorithmMode", "1");
		PreferenceActivity settings = (PreferenceActivity) open(portal, R.id.item_setting);
		assertTrue(((CheckBoxPreference) settings.getPreferenceScreen().getPreference(0)).isChecked());
		assertEquals("1", ((ListPreference) settings.getPreferenceScreen().getPreference(1)).getValue());
		// Finishing the screen makes the second open create a new screen that reads the file
		// again.
		settings.finish();
		writeSetupIni("LOG", "Type", "Null");
		settings = (PreferenceActivity) open(portal, R.id.item_setting);
		assertFalse(((CheckBoxPreference) settings.getPreferenceScreen().getPreference(0)).isChecked());
	}

	@Test
	public void recycledThemeRowShowsAndSavesItsOwnTheme() {
		Activity portal = AppHost.start();
		PreferenceActivity settings = (PreferenceActivity) open(portal, R.id.item_setting);
		tap(settings, 3);
		ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
		// Row 0's view is passed as convertView for position 1, so the reused view must show and
		// save its own theme, "blue", rather than row 0's.
		View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
		assertEquals("blue", ((TextView) row.findViewById(R.id.list_item_text)).getText().toString());
		row.performClick();
		AppHost.settle(100);
		assertEquals("blue", SettingsStore.getSetting("AppTheme"));
	}

	@Test
	public void fontSizeThemeAndLoginModeTakeEffect() {
		Activity portal = AppHost.start();
		PreferenceActivity settings = (PreferenceActivity) open(portal, R.id.item_setting);
		choose(settings, 2, 2); // font size "4"
		choose(settings, 3, 1); // theme "blue"
		assertEquals(themeFile(), backgroundPath(settings.findViewById(R.id.lay_setting)));
		tap(settings, 4); // user login mode off
		settings.finish();

		SearchWordActivity search = (SearchWordActivity) open(portal, R.id.lay_word_search);
		assertEquals(themeFile(), backgroundPath(search.findViewById(R.id.SearchWord)));
		search(search, "water");
		waitFor(search.findViewById(R.id.search_result_hint), "water");
		// The expected text size is 20 dp in pixels, the size the test expects for font setting
		// "4".
		float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
				search.getResources().getDisplayMetrics());
		assertEquals(size, sizeOf(search.findViewById(R.id.search_result_hint), "water"), 0.01f);
		assertEquals(size, sizeOf(search.findViewById(R.id.translation_display_area), "n. 水"), 0.01f);

		Activity study = open(portal, R.id.lay_start_learning);
		// The study screen's buttons appear only after its word has loaded.
		assertTrue(AppHost.settle(10000, shows(study, R.id.bottom_operate_btn)));
		study.findViewById(R.id.forget_btn).performClick();
		waitFor(study.findViewById(R.id.trans_display_area), "基本释义");
		assertEquals(size, sizeOf(study.findViewById(R.id.trans_display_area), "基本释义"), 0.01f);

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// With automatic login off, a fresh splash screen must show the login form.
		AppHost.settle(5000, shows(splash, R.id.login_table));
		assertEquals(View.VISIBLE, splash.findViewById(R.id.login_table).getVisibility());
	}

	@Test
	public void widgetSearchWorksInProcessSplashNeverRan() {
		// No AppHost.start here, so the widget runs in a process where the splash screen never set
		// anything up.
		View widget = updateWidget();
		assertTrue(((TextView) widget.findViewById(R.id.wdgt_word_display_txt)).getText().toString()
				.startsWith("当前无贴士信息."));
		widget.findViewById(R.id.wdgt_search_btn).performClick();
		SearchWordActivity search = (SearchWordActivity) AppHost.next(5000);
		search(search, "water");
		waitFor(search.findViewById(R.id.label_word), "water");
	}

	@Test
	public void repeatedWidgetUpdatesKeepOneRefreshTimer() {
		// Counted before, so that timer threads left over from earlier work do not count against
		// the limit.
		final int before = timerThreads();
		updateWidget();
		updateWidget();
		updateWidget();
		assertTrue(AppHost.settle(2000, new Callable<Boolean>() {
			public Boolean call() {
				// Three updates may add at most one timer thread in total.
				return timerThreads() <= before + 1;
			}
		}));
	}

	@Test
	public void reminderComesOnceADayInDaytimeAfterADayAway() {
		AppHost.start();
		// The first start's login is recent, so no reminder is posted.
		assertEquals(0, present(Intent.ACTION_USER_PRESENT, 12)); // logged in just now
		lastLogin(-2 * DAY);
		// Late evening (22) and early morning (7) post nothing even after two days away.
		assertEquals(0, present(Intent.ACTION_USER_PRESENT, 22));
		assertEquals(0, present(Intent.ACTION_USER_PRESENT, 7));
		// At 8 the boot broadcast posts the first reminder.
		assertEquals(1, present(Intent.ACTION_BOOT_COMPLETED, 8));
		// At 21 the total of posted notices must still be one.
		assertEquals(1, present(Intent.ACTION_USER_PRESENT, 21));
	}

	// ---- helpers of these tests

	private static Activity open(Activity from, int item) {
		from.findViewById(item).performClick();
		// Returns whatever AppHost.next yields within 5000 ms, with no null check.
		return AppHost.next(5000);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static float sizeOf(View area, String text) {
		// Only the direct children of the area are searched; no match throws an AssertionError.
		for (int i = 0; i < ((ViewGroup) area).getChildCount(); i++) {
			View child = ((ViewGroup) area).getChildAt(i);
			if (child instanceof TextView && ((TextView) child).getText().toString().equals(text))
				return ((TextView) child).getTextSize();
		}
		throw new AssertionError("no " + text);
	}

	private static void search(SearchWordActivity search, String word) {
		((EditText) search.findViewById(R.id.search_src_edit)).setText(word);
		search.findViewById(R.id.search_button).performClick();
	}

	private static void waitFor(final View view, final String text) {
		assertTrue(text, AppHost.settle(15000, new Callable<Boolean>() {
			public Boolean call() {
				return AppHost.texts(view).contains(text);
			}
		}));
	}

	private static void waitGone(final View view, final String text) {
		assertTrue(text, AppHost.settle(15000, new Callable<Boolean>() {
			public Boolean call() {
				return !AppHost.texts(view).contains(text);
			}
		}));
	}

	private static void waitToast(final String text) {
		assertTrue(text, AppHost.settle(15000, new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		}));
	}

	/** The device loses its networks. */
	private static void offline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both mobile and Wi-Fi are marked disconnected, and clearing the active network below
		// makes the device look offline.
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI })
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, false, NetworkInfo.State.DISCONNECTED));
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	private static Callable<Boolean> finished(final Activity activity) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		};
	}

	private static Callable<Boolean> shows(final Activity activity, final int id) {
		return new Callable<Boolean>() {
			public Boolean call() {
				View view = activity.findViewById(id);
				return view != null && view.getVisibility() == View.VISIBLE;
			}
		};
	}

	/** Logs in through the login form, as a user who turned automatic login off. */
	private static Activity loginAs(String account, String password) {
		// With automatic login off, the splash screen shows the login form instead of logging in
		// on its own.
		SettingsStore.putSetting("UserLoginMode", "BOOL", "false");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertTrue(AppHost.settle(10000, shows(splash, R.id.login_table)));
		((EditText) splash.findViewById(R.id.acc_edit)).setText(account);
		((EditText) splash.findViewById(R.id.pwd_edit)).setText(password);
		splash.findViewById(R.id.btn_login).performClick();
		// Up to 20000 ms for the login and for the screen it opens.
		return AppHost.next(20000);
	}

	private static void post(CommentsApp comments, String text) {
		((EditText) comments.findViewById(R.id.comment_body_edit)).setText(text);
		comments.findViewById(R.id.post_btn).performClick();
		waitFor(comments.findViewById(R.id.CommentsContainor), text);
	}

	private static View commentView(ViewGroup list, String text) {
		for (int i = 0; i < list.getChildCount(); i++)
			if (((TextView) list.getChildAt(i).findViewById(R.id.comment_text)).getText().toString().equals(text))
				return list.getChildAt(i);
		throw new AssertionError("no comment " + text);
	}

	/** Long-presses the view and picks an item of the context menu it shows. */
	private static void menuItem(View view, int item) {
		assertTrue(view.performLongClick());
		// clickOnItem picks the item by its position in the dialog's list.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/** Taps the preference at this position of the settings list. */
	private static void tap(PreferenceActivity settings, int position) {
		ListView list = settings.getListView();
		// getView with a null convertView makes a fresh row for the click; the short settle lets
		// the dialog or the change appear.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		AppHost.settle(100);
	}

	/** Opens the list preference at this position and picks an entry; the app's own rows take the tap. */
	private static void choose(PreferenceActivity settings, int position, int entry) {
		tap(settings, position);
		ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
		View row = list.getAdapter().getView(entry, null, list);
		// A clickable row handles the tap itself, through its own listener; only a plain row goes
		// through the list's item click.
		if (row.isClickable())
			row.performClick();
		else
			list.performItemClick(row, entry, entry);
		AppHost.settle(100);
	}

	private static String setupIni(String section, String key) {
		ConfigManager config = new ConfigManager();
		StringHolder value = new StringHolder();
		// setup.ini lives directly under beethovenDir; failing to open it fails the test.
		assertTrue(config.OpenConfig(StoragePaths.beethovenDir + File.separator + "setup.ini"));
		config.QueryConfig(section, key, value);
		config.CloseConfig();
		// Whatever QueryConfig put into the holder, the holder's value is returned.
		return value.value;
	}

	/** The engine's own settings file, as a previous run left it. */
	private static void writeSetupIni(String section, String key, String value) {
		ConfigManager config = new ConfigManager();
		assertTrue(config.OpenConfig(StoragePaths.beethovenDir + File.separator + "setup.ini"));
		config.UpdateConfig(section, key, value);
		config.CloseConfig();
	}

	private static String themeFile() {
		// The blue theme's background file that the first start unpacks.
		return StoragePaths.themeDir + "blue" + File.separator + "word_bg.jpg";
	}

	private static String backgroundPath(View view) {
		// A background that is not a bitmap fails here rather than yielding null.
		assertTrue(view.getBackground() instanceof BitmapDrawable);
		return shadowOf(((BitmapDrawable) view.getBackground()).getBitmap()).getCreatedFromPath();
	}

	/**
	 * The launcher puts the widget on the home screen and the system sends APPWIDGET_UPDATE; the
	 * system's AppWidgetService keeps the views the provider pushes, and the launcher shows them.
	 */
	private static View updateWidget() {
		Application app = RuntimeEnvironment.getApplication();
		AppWidgetManager manager = AppWidgetManager.getInstance(app);
		final RemoteViews[] pushed = new RemoteViews[1];
		// The manager's mService field is swapped for a proxy; every method call returns null, and
		// updateAppWidgetProvider's second argument, the RemoteViews, is kept.
		ReflectionHelpers.setField(manager, "mService", Proxy.newProxyInstance(
				IAppWidgetService.class.getClassLoader(), new Class[] { IAppWidgetService.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						if (method.getName().equals("updateAppWidgetProvider"))
							pushed[0] = (RemoteViews) args[1];
						return null;
					}
				}));
		ComponentName provider = new ComponentName(app, SearchWordWidget.class);
		// Widget id 1 is bound to the provider, so getAppWidgetIds returns it in the update
		// broadcast.
		shadowOf(manager).bindAppWidgetId(1, provider);
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, manager.getAppWidgetIds(provider)));
		AppHost.settle(2000, new Callable<Boolean>() {
			public Boolean call() {
				return pushed[0] != null;
			}
		});
		assertNotNull(pushed[0]);
		// Applying the pushed RemoteViews inflates them, as a launcher would.
		return pushed[0].apply(app, null);
	}

	private static int timerThreads() {
		int count = 0;
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread.getName().startsWith("Timer-"))
				count++;
		return count;
	}

	/**
	 * Sends the broadcast at this local hour to the receiver in a new process (its memory of the
	 * last notice gone, as Android may start one for it); returns the notices posted so far.
	 */
	private static int present(String action, int hour) {
		// Resetting the static time to 0 clears the receiver's memory of its last notice, as in a
		// new process.
		ReflectionHelpers.setStaticField(BeethovenServiceReceiver.class, "lastNotificationTime", 0L);
		hourOfDay(hour);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
		AppHost.settle(200);
		// getAllNotifications counts every notice posted so far, so the result is cumulative
		// rather than per call.
		return notifications().size();
	}

	/** Moves the stored last login of the latest account by this much from now. */
	private static void lastLogin(long fromNow) {
		UserAccount account = AppDatabase.getInstance().getLatestAccount();
		account.setLastLogin(System.currentTimeMillis() + fromNow);
		AppDatabase.getInstance().updateAccount(account);
	}

	/** Sets the device's time zone so that the local time is at this hour now. */
	private static void hourOfDay(int hour) {
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// Example: for hour 12 when UTC is 20, the offset is -8; for hour 7 when UTC is 22, it is
		// -15, which becomes +9.
		int offset = hour - utc.get(Calendar.HOUR_OF_DAY);
		if (offset > 12)
			offset -= 24;
		if (offset < -11)
			offset += 24;
		// Offsets are kept within -11..+12; "%+03d" gives a sign and two digits, such as
		// "GMT-08:00".
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
	}

	private static List<Notification> notifications() {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// ShadowNotificationManager returns the notices posted through this manager.
		return shadowOf(manager).getAllNotifications();
	}
}
