/*
 * Drives the study jobs end to end through real activities under Robolectric. Each test starts a
 * fresh install on its own device id, so it gets its own guest account, then clicks views and
 * follows each launched intent with opened or open. Asynchronous work is awaited through
 * AppHost.settle inside helpers such as waitWord, wordRow, loggedIn and playing. Results are read
 * back from views, toasts, SettingsStore, AppDatabase, StudyManager and the DictServer stub. The
 * course order the assertions trace is abandon, ability, accept, achieve, advice, afford and so
 * on, with suggest as word 20 of 20.
 */
package com.cytaro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import cn.Cytaro.Algorithm.WordRecordArrayHolder;
import cn.Cytaro.DataAccess.SentencePair;
import stubs.DictServer;
import unnamed.AppDatabase;
import unnamed.SettingsStore;
import unnamed.StoragePaths;
import unnamed.StudyManager;

/** The study jobs (issue 6), each from the app's start to its result, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class StudyJobsTest {

	/** The host's part: the device's media player plays any clip it is handed. */
	/* ---------------- one test a job ---------------- */

	@Test
	public void portalShowsTheCourseAndOpensEachPart() {
		PortalActivity portal = start("860600000000001");
		assertEquals("四级基础词汇", text(portal, R.id.tv_book_name));
		// items and screens are index-aligned: clicking items[i] must make screens[i] the next
		// activity started. getNextStartedActivity takes each intent off the queue, so each check
		// sees only the launch from its own click.
		int[] items = { R.id.lay_course_select, R.id.lay_start_learning, R.id.lay_word_filter, R.id.lay_word_memo,
				R.id.lay_word_search, R.id.lay_feedback, R.id.item_setting, R.id.item_about, R.id.item_profiles };
		Class<?>[] screens = { SelectCourseActivity.class, MainActivity.class, WordFilterActivity.class,
				MemoActivity.class, SearchWordActivity.class, CommentsApp.class, SettingsActivity.class,
				AboutActivity.class, UserProfileActivity.class };
		for (int i = 0; i < items.length; i++) {
			portal.findViewById(items[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		}
		// The play-mode entry is only added once the mode selector is clicked, so it is null
		// before that click.
		assertNull(portal.findViewById(R.id.lay_play_mode));
		portal.findViewById(R.id.lay_mode_select).performClick();
		assertNotNull(portal.findViewById(R.id.lay_play_mode));
	}

	/**
	 * Scoring word 1, abandon, with correct moves to ability and the counter to (2/20).
	 */
	@Test
	public void recitingShowsTheWordThenItsMeaningAndMovesOnWhenScored() {
		MainActivity main = study(start("860600000000002")).get();
		assertEquals("[əˈbændən,əˈbændən]", text(main, R.id.label_phonetic));
		assertEquals("四级基础词汇 (1/20)", text(main, R.id.LearningCourse));
		// remember reveals the meaning area. AppHost.texts reads it as one string holding the
		// definition, the sample sentence and the sample-sentence header.
		main.findViewById(R.id.remember_btn).performClick();
		String shown = AppHost.texts(main.findViewById(R.id.trans_display_area));
		assertTrue(shown, shown.contains("v. 放弃；抛弃") && shown.contains("They had to abandon the car in the snow."));
		assertTrue(shown.contains(main.getString(R.string.sample_sentence)));
		main.findViewById(R.id.correct_btn).performClick();
		assertEquals("ability", text(main, R.id.label_word));
		assertEquals("四级基础词汇 (2/20)", text(main, R.id.LearningCourse));
	}

	@Test
	public void playModeFromAPickedWordAdvancesByItself() {
		PortalActivity portal = start("860600000000003");
		portal.findViewById(R.id.lay_mode_select).performClick();
		portal.findViewById(R.id.lay_play_mode).performClick();
		// Picking a start word asks WordFilterActivity for a result with request code 241 and
		// WordFilterType 1. The filter finishes as soon as a row is clicked, and receiveResult
		// passes its result code back to the portal, which then launches MainActivity.
		portal.findViewById(R.id.lay_select_position).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(portal).getNextStartedActivityForResult();
		assertEquals(241, pick.requestCode);
		assertEquals(1, pick.intent.getIntExtra("WordFilterType", 0));
		WordFilterActivity filter = Robolectric.buildActivity(WordFilterActivity.class, pick.intent).setup().get();
		wordRow(filter, "advice").performClick();
		assertTrue(filter.isFinishing());
		shadowOf(portal).receiveResult(pick.intent, shadowOf(filter).getResultCode(), null);
		ActivityController<MainActivity> main = opened(MainActivity.class);
		// advice is word 5 (abandon, ability, accept, achieve, advice), so play mode starts at
		// (5/20) and reaches afford with no click.
		waitWord(main.get(), "advice");
		assertEquals("四级基础词汇 (5/20)", text(main.get(), R.id.LearningCourse));
		waitWord(main.get(), "afford");
		main.pause().stop().destroy();
	}

	@Test
	public void theWordIsHeardAndALongPressMutesIt() {
		MainActivity main = study(start("860600000000004")).get();
		// Moving on to ability starts that word's clip with no click on the icon.
		main.findViewById(R.id.correct_btn).performClick();
		assertEquals("ability", text(main, R.id.label_word));
		MediaPlayer player = MainApplication.getMediaPlayer(MainApplication.getInstance());
		assertTrue(playing(player));
		// reset puts the player back to idle, so the STARTED state checked next can only come from
		// the icon click.
		player.reset();
		View icon = main.findViewById(R.id.bg_play_mp3);
		icon.performClick();
		assertTrue(playing(player));
		// A long press both stores SoundMute as true and swaps in the mute drawable. While muted,
		// a click leaves the player idle, and a second long press brings back the normal icon.
		icon.performLongClick();
		assertTrue(SettingsStore.getBooleanSetting("SoundMute", false));
		assertEquals(R.drawable.bg_play_mp3_mute, shadowOf(((ImageView) icon).getDrawable()).getCreatedFromResId());
		player.reset();
		icon.performClick();
		assertFalse(playing(player));
		icon.performLongClick();
		assertEquals(R.drawable.play_audio_buttons, shadowOf(((ImageView) icon).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aStudiedWordGoesIntoTheWordBookAndOutAgain() {
		PortalActivity portal = start("860600000000005");
		MainActivity main = study(portal).get();
		main.findViewById(R.id.correct_btn).performClick();
		// Adds the word now on screen, ability (shown after abandon is scored), to the word book.
		main.findViewById(R.id.bg_add_new).performClick();
		MemoActivity memo = open(portal, R.id.lay_word_memo, MemoActivity.class).get();
		ListView list = (ListView) memo.findViewById(R.id.new_word_list);
		// populateItems makes the shadow ListView build its rows, so getChildAt(0) has a row to
		// click.
		shadowOf(list).populateItems();
		assertEquals("ability\n[əˈbɪləti,əˈbɪləti]\nn. 能力；才能\n", AppHost.texts(list));
		MediaPlayer player = MainApplication.getMediaPlayer(MainApplication.getInstance());
		player.reset();
		// Clicking the row plays its clip. Long-pressing it opens a menu whose first item removes
		// the word from the list and from the memos in AppDatabase.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertTrue(playing(player));
		list.getChildAt(0).performLongClick();
		AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(menu).clickOnItem(0);
		shadowOf(list).populateItems();
		assertEquals(0, list.getChildCount());
		assertEquals(0, AppDatabase.getInstance().loadMemos().size());
	}

	@Test
	public void aWordDroppedInTheFilterIsSkippedWhenReciting() {
		PortalActivity portal = start("860600000000006");
		ActivityController<WordFilterActivity> filter = open(portal, R.id.lay_word_filter, WordFilterActivity.class);
		TextView ability = wordRow(filter.get(), "ability");
		// Clicks cycle the row's state, first to the dropped background and then to the selected
		// one. The third click leaves it in the state that makes reciting skip ability, as the end
		// of this test shows.
		ability.performClick();
		assertEquals(R.drawable.word_line_del, shadowOf(ability.getBackground()).getCreatedFromResId());
		ability.performClick();
		assertEquals(R.drawable.word_line_sel, shadowOf(ability.getBackground()).getCreatedFromResId());
		ability.performClick();
		// the whole course fits one page: at the end nothing more loads and the loading row goes
		final ViewGroup rows = (ViewGroup) filter.get().findViewById(R.id.word_filter_layout);
		assertEquals(11, rows.getChildCount());
		View scroll = filter.get().findViewById(R.id.scroll_containor);
		// Scrolling to the full measured height and then sending a move event makes the list check
		// for more words. The settle result is not asserted; the child count is checked right
		// after, dropping from 11 to 10 when the loading row goes.
		scroll.scrollTo(0, rows.getMeasuredHeight());
		scroll.dispatchTouchEvent(
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0));
		AppHost.settle(5000, new Callable<Boolean>() {
			public Boolean call() {
				return rows.getChildCount() == 10;
			}
		});
		assertEquals(10, rows.getChildCount());
		filter.pause().stop().destroy();
		MainActivity main = study(portal).get();
		// With ability dropped, scoring abandon goes straight to accept.
		main.findViewById(R.id.correct_btn).performClick();
		assertEquals("accept", text(main, R.id.label_word));
	}

	@Test
	public void recitingShowsTheLoginTipsAndATipOpensItsLink() {
		PortalActivity portal = start("860600000000007");
		// The login reply must arrive before the study screen opens, since it brings the tips
		// shown there. Clicking the second tip starts an ACTION_VIEW intent with that tip's link.
		loggedIn();
		MainActivity main = study(portal).get();
		TextView tip = find(main.findViewById(R.id.trans_display_area), "读出声来记单词，记得更牢。");
		tip.performClick();
		Intent link = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://www.dict-server.example/tips/2.html", link.getDataString());
	}

	@Test
	public void theStudyScreenShowsTheClockAndTheBatteryLevel() {
		MainActivity main = study(start("860600000000008")).get();
		// The clock must read as two-digit hours and minutes, for example 09:05.
		assertTrue(text(main, R.id.txt_sys_time).matches("\\d\\d:\\d\\d"));
		// The level extra of 42 is read back as the level of the battery view's background
		// drawable. The short settle lets the receiver run first.
		app().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 42));
		AppHost.settle(100);
		assertEquals(42, main.findViewById(R.id.txt_sys_battary).getBackground().getLevel());
	}

	@Test
	public void aboutShowsTheVersion() {
		AboutActivity about = open(start("860600000000009"), R.id.item_about, AboutActivity.class).get();
		assertEquals("版本: 2.5.0.001", text(about, R.id.cur_version));
	}

	@Test
	public void leavingStudyUploadsTheRecordAndAnotherLoginContinuesFromIt() {
		final String device = "860600000000010";
		PortalActivity portal = start(device);
		loggedIn();
		ActivityController<MainActivity> main = study(portal);
		// Two corrects score abandon and ability, leaving accept on screen. Leaving the study
		// screen sends the record, and the stub must then hold exactly one record for this guest.
		main.get().findViewById(R.id.correct_btn).performClick();
		main.get().findViewById(R.id.correct_btn).performClick();
		assertEquals("accept", text(main.get(), R.id.label_word));
		main.pause().stop().destroy();
		final DictServer server = DictServer.start();
		AppHost.settle(10000, new Callable<Boolean>() {
			public Boolean call() {
				return server.records(guest(device)).size() > 0;
			}
		});
		assertEquals(1, server.records(guest(device)).size());
		// elsewhere: a device that knows the account but holds none of its study records (no
		// engine record file, never synced), then a later start there
		File records = new File(StoragePaths.beethovenDir, "users");
		// Deleting the users directory removes the engine record files. Clearing the last sync
		// time and saving the account makes the next start treat this device as never synced, so
		// CET4BASE.rec can only reappear under the guest's directory as the server's copy.
		deleteAll(records);
		MainApplication.getInstance().getCurrentUser().setLastSync(null);
		AppDatabase.getInstance().updateAccount(MainApplication.getInstance().getCurrentUser());
		final File record = new File(records, guest(device) + File.separator + "CET4BASE.rec");
		portal = (PortalActivity) AppHost.start();
		AppHost.settle(10000, new Callable<Boolean>() {
			public Boolean call() {
				return record.isFile();
			}
		});
		// The restored record puts the next start at achieve, word 4 of 20.
		MainActivity again = study(portal, "achieve").get();
		assertEquals("四级基础词汇 (4/20)", text(again, R.id.LearningCourse));
	}

	/* ---------------- the rules they rest on ---------------- */

	@Test
	public void eachAnswerScoresTheWordAndTheSwitchBarBrowses() throws Exception {
		// Answers in order: abandon gets remember then correct; ability gets remember then skip,
		// whose toast says it will not come back; accept gets remember then incorrect; achieve
		// gets forget. fetchWords(1, 4, ...) then reads four words from position 1, whose
		// lastRatio_ must be 100, -100, 10 and 0 in that order.
		MainActivity main = study(start("860600000000011")).get();
		main.findViewById(R.id.remember_btn).performClick();
		main.findViewById(R.id.correct_btn).performClick();
		main.findViewById(R.id.remember_btn).performClick();
		main.findViewById(R.id.skip_btn).performClick();
		assertEquals("词汇: ability 将不会再在背诵中出现", ShadowToast.getTextOfLatestToast());
		main.findViewById(R.id.remember_btn).performClick();
		main.findViewById(R.id.incorrect_btn).performClick();
		assertEquals("achieve", text(main, R.id.label_word));
		main.findViewById(R.id.forget_btn).performClick();
		// After forget, the bottom switch bar shows. Its next button goes on to advice and
		// previous goes back to achieve.
		assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_switch_btn).getVisibility());
		WordRecordArrayHolder words = new WordRecordArrayHolder();
		assertTrue(StudyManager.getService().fetchWords(1, 4, words, false));
		int[] scores = { 100, -100, 10, 0 };
		for (int i = 0; i < scores.length; i++)
			assertEquals(words.value[i].word_, scores[i], words.value[i].lastRatio_);
		main.findViewById(R.id.btn_next_word).performClick();
		assertEquals("advice", text(main, R.id.label_word));
		main.findViewById(R.id.btn_previous_word).performClick();
		assertEquals("achieve", text(main, R.id.label_word));
	}

	@Test
	public void theSampleHeaderShowsOnlyWhenTheWordHasSentences() {
		MainActivity main = study(start("860600000000016")).get();
		View area = main.findViewById(R.id.trans_display_area);
		main.findViewById(R.id.remember_btn).performClick();
		assertTrue(AppHost.texts(area).contains(main.getString(R.string.sample_sentence)));
		// Emptying the current word's sampleSentences and pressing remember again redraws the area
		// with only the basic-translation header and the meaning.
		MainActivity.getCourseManager(main).getCurrentWord().sampleSentences = new SentencePair[0];
		main.findViewById(R.id.remember_btn).performClick();
		assertEquals(main.getString(R.string.basic_translation) + "\nv. 放弃；抛弃\n", AppHost.texts(area));
	}

	@Test
	public void theLastWordEndsTheCourse() {
		MainActivity main = study(start("860600000000012")).get();
		// Starting from word 1, nineteen corrects reach word 20, suggest. The twentieth correct
		// only shows the finished toast, leaving suggest on screen with the switch bar visible.
		for (int i = 1; i < 20; i++)
			main.findViewById(R.id.correct_btn).performClick();
		assertEquals("suggest", text(main, R.id.label_word));
		assertEquals("四级基础词汇 (20/20)", text(main, R.id.LearningCourse));
		main.findViewById(R.id.correct_btn).performClick();
		assertEquals("当前课程已经学习完毕。", ShadowToast.getTextOfLatestToast());
		assertEquals("suggest", text(main, R.id.label_word));
		assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_switch_btn).getVisibility());
	}

	@Test
	public void browseModeStartsFromTheBeginningOrContinues() {
		PortalActivity portal = start("860600000000013");
		portal.findViewById(R.id.lay_mode_select).performClick();
		portal.findViewById(R.id.lay_brower_mode).performClick();
		portal.findViewById(R.id.lay_start_position).performClick();
		ActivityController<MainActivity> main = opened(MainActivity.class);
		// Browse from the start opens on abandon with the switch bar. Two next clicks reach
		// (3/20), so continue later resumes at accept.
		waitWord(main.get(), "abandon");
		assertEquals(View.VISIBLE, main.get().findViewById(R.id.bottom_switch_btn).getVisibility());
		main.get().findViewById(R.id.btn_next_word).performClick();
		main.get().findViewById(R.id.btn_next_word).performClick();
		assertEquals("四级基础词汇 (3/20)", text(main.get(), R.id.LearningCourse));
		main.pause().stop().destroy();
		portal.findViewById(R.id.lay_mode_select).performClick();
		portal.findViewById(R.id.lay_brower_mode).performClick();
		portal.findViewById(R.id.lay_continue_position).performClick();
		main = opened(MainActivity.class);
		waitWord(main.get(), "accept");
		main.pause().stop().destroy();
		// recite needs no position: the engine hands out the words
		portal.findViewById(R.id.lay_mode_select).performClick();
		portal.findViewById(R.id.lay_recite_mode).performClick();
		main = opened(MainActivity.class);
		waitWord(main.get(), "abandon");
		// Recite mode shows the answer buttons rather than the switch bar.
		assertEquals(View.VISIBLE, main.get().findViewById(R.id.bottom_operate_btn).getVisibility());
	}

	@Test
	public void recommendedProductsShowUnlessTheLoginReplyHidesThem() {
		String device = "860600000000014";
		// The links item is visible before any login reply arrives, and also after one that hides
		// nothing.
		assertEquals(View.VISIBLE, start(device).findViewById(R.id.item_links).getVisibility());
		loggedIn();
		PortalActivity portal = (PortalActivity) AppHost.start();
		assertEquals(View.VISIBLE, portal.findViewById(R.id.item_links).getVisibility());
		portal.findViewById(R.id.item_links).performClick();
		assertEquals(RecommendableProductsApp.class.getName(),
				shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		// MODULE2HIDE set to RC on the stub's account takes effect only through a later login. The
		// test restarts, waits until ModuleHideValue reads 8224, and only a portal started after
		// that hides the links item.
		DictServer.start().user(guest(device)).put("MODULE2HIDE", "RC");
		AppHost.start();
		AppHost.settle(10000, new Callable<Boolean>() {
			public Boolean call() {
				return "8224".equals(SettingsStore.getSetting("ModuleHideValue"));
			}
		});
		assertTrue(MainApplication.getInstance().isModuleHidden(8224));
		portal = (PortalActivity) AppHost.start();
		assertEquals(View.INVISIBLE, portal.findViewById(R.id.item_links).getVisibility());
	}

	@Test
	public void backAsksBeforeLeavingAndOffersAGuestToRegister() {
		String device = "860600000000015";
		PortalActivity portal = start(device);
		loggedIn();
		// As a guest, back shows exit_msg_guest. Confirming starts the activity for result with
		// request code 242 and keeps the portal open.
		back(portal);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(portal.getString(R.string.exit_msg_guest), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.settle(100);
		assertEquals(242, shadowOf(portal).getNextStartedActivityForResult().requestCode);
		assertFalse(portal.isFinishing());
		// Once the stub's GRADE is 1 and a restart has loaded it into the current user, back shows
		// exit_msg, and confirming finishes the portal.
		DictServer.start().user(guest(device)).put("GRADE", 1L);
		portal = (PortalActivity) AppHost.start();
		AppHost.settle(10000, new Callable<Boolean>() {
			public Boolean call() {
				return MainApplication.getInstance().getCurrentUser().getGrade() == 1;
			}
		});
		back(portal);
		dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(portal.getString(R.string.exit_msg), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.settle(100);
		assertTrue(portal.isFinishing());
	}

	/* ---------------- helpers ---------------- */

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A fresh install on a device of its own (so a guest account of its own), started up to the Portal. */
	private static PortalActivity start(String device) {
		// Setting the device id on the shadow TelephonyManager makes the app see a new device;
		// AppHost.start then runs it up to the portal.
		shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(device);
		return (PortalActivity) AppHost.start();
	}

	private static String guest(String device) {
		// Zero-pads the device id's hashCode to at least 11 characters; a negative hash keeps its
		// minus sign within that width. The stub is queried by this name, so the checks that use
		// it hold only if it equals the guest account the app registered.
		return "guest" + String.format("%011d", device.hashCode()) + "@mail.example";
	}

	/** Waits for the login reply, which brings the tips. */
	private static void loggedIn() {
		assertTrue(AppHost.settle(10000, new Callable<Boolean>() {
			public Boolean call() {
				return MainApplication.getInstance().getTipList() != null;
			}
		}));
	}

	private static void back(Activity activity) {
		// Only ACTION_DOWN is sent; the tests that call this expect it alone to bring up the exit
		// dialog.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** The activity the app started last, created and shown. */
	private static <T extends Activity> ActivityController<T> opened(Class<T> type) {
		// Takes the next started intent off the queue and fails unless it targets type. setup then
		// runs the activity through create, start, resume and visible with that intent.
		Intent intent = shadowOf(app()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	private static <T extends Activity> ActivityController<T> open(Activity from, int id, Class<T> type) {
		// Clicking the view must launch type before any other activity, since opened reads only
		// the next queued intent.
		from.findViewById(id).performClick();
		return opened(type);
	}

	/** Opens the study screen from the Portal and waits for its first word. */
	private static ActivityController<MainActivity> study(PortalActivity portal, String first) {
		// Opens from lay_start_learning and waits until the first word is on screen, so callers
		// can click the answer buttons at once.
		ActivityController<MainActivity> main = open(portal, R.id.lay_start_learning, MainActivity.class);
		waitWord(main.get(), first);
		return main;
	}

	private static ActivityController<MainActivity> study(PortalActivity portal) {
		// A fresh course starts at word 1, abandon.
		return study(portal, "abandon");
	}

	private static void waitWord(final Activity main, final String word) {
		// The settle result is ignored; the assertion that follows reports the word actually shown
		// when the wait ends.
		AppHost.settle(10000, new Callable<Boolean>() {
			public Boolean call() {
				return word.equals(text(main, R.id.label_word));
			}
		});
		assertEquals(word, text(main, R.id.label_word));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The TextView showing text under root, or null. */
	private static TextView find(View root, String text) {
		// Depth-first over the view tree, matching the full text exactly, and returning the first
		// match in child order.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
			return (TextView) root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Waits for the word filter's rows and returns the word's. */
	private static TextView wordRow(final WordFilterActivity filter, final String word) {
		// Rows load asynchronously, so the lookup is retried until the word's row appears;
		// assertNotNull then names the missing word if it never does.
		AppHost.settle(10000, new Callable<Boolean>() {
			public Boolean call() {
				return find(filter.findViewById(R.id.word_filter_layout), word) != null;
			}
		});
		TextView found = find(filter.findViewById(R.id.word_filter_layout), word);
		assertNotNull(word, found);
		return found;
	}

	private static boolean playing(final MediaPlayer player) {
		// Hands settle a 2000 ms limit and the STARTED check, then reads the state once more
		// itself. assertFalse on this result therefore also waits out the full limit.
		AppHost.settle(2000, new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED;
			}
		});
		return shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED;
	}

	private static void deleteAll(File file) {
		// listFiles gives null for a plain file or a missing path, so recursion stops there.
		// Children are removed before their directory, and delete's result is not checked.
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				deleteAll(child);
		file.delete();
	}
}
