/*
 * Robolectric tests that drive the app as a user would. Each test starts it with AppHost.start,
 * clicks views, confirms dialogs, and polls with AppHost.settle until background work shows on
 * screen or on disk. The helpers open and result pass control from one screen to the next: open
 * clicks a view and takes the activity that follows, and result hands a finished child's result
 * back to the portal. Server data comes from DictServer, and tests that change its state (the
 * newest version, a user's theme) put it back in a finally block. Files are checked under the
 * StoragePaths directories.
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
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.Cytaro.DataAccess.CourseInfo;
import stubs.DictServer;
import unnamed.CourseListAdapter;
import unnamed.DownloadDao;
import unnamed.DownloadInfo;
import unnamed.DownloadStateListener;
import unnamed.FileDownloader;
import unnamed.RankedCourse;
import unnamed.RecommendableProduct;
import unnamed.StoragePaths;
import unnamed.Unzipper;
import unnamed.VersionInfo;

/**
 * Issue 7: the course list, choosing, deleting and downloading courses, the theme of the login,
 * the app update, recommended apps and the themes unpacked on the first start.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {

	/**
	 * MIME type Android uses for package archives; each installer intent asserted below must carry
	 * it.
	 */
	private static final String APK = "application/vnd.android.package-archive";

	@Test
	public void courseListShowsLocalAndServerCoursesAndChoosingALocalOneStudiesIt() {
		Activity portal = AppHost.start();
		SelectCourseActivity select = (SelectCourseActivity) open(portal, R.id.lay_course_select);
		// Three rows: the one local course, then the two server courses.
		ListView list = rows(select, 3);
		// The expected string shows every text in the row followed by a newline; the local
		// course's button reads "学习" (study), while a server course reads "下载" (download).
		assertEquals("四级基础词汇\nCytaro\n词汇数： 20\n免费\n学习\n", AppHost.texts(list.getChildAt(0)));
		View ket = list.getChildAt(1);
		assertEquals("KET核心词汇\nCytaro\n词汇数： 8\n免费\n下载\n", AppHost.texts(ket));
		// Delta 0, so the server's rating must come through as exactly 4.0.
		assertEquals(4.0f, ((RatingBar) ket.findViewById(R.id.book_rating)).getRating(), 0);
		String pet = AppHost.texts(list.getChildAt(2));
		// Only the start of the price ("10") and its "M币" ending are fixed, so the digits in
		// between may be anything.
		assertTrue(pet, pet.startsWith("PET进阶词汇\nCytaro\n词汇数： 8\n10") && pet.endsWith("M币\n下载\n"));
		final ImageView icon = (ImageView) ket.findViewById(R.id.book_icon);
		// AppHost.settle is given 5000 ms to see the row's icon stop being the default resource,
		// once the server image is in.
		assertTrue("the server's icon replaces the default one", AppHost.settle(5000, new Callable<Boolean>() {
			public Boolean call() {
				return !isResource(icon.getDrawable(), R.drawable.default_icon);
			}
		}));

		list.performItemClick(list.getChildAt(0), 0, 0);
		confirm("开始学习课程：四级基础词汇?");
		// The test expects result code 4097, and the course screen must finish before the portal
		// can open the study screen from it.
		assertEquals(4097, shadowOf(select).getResultCode());
		assertTrue(select.isFinishing());
		MainActivity main = (MainActivity) result(portal, select);
		// An empty "before" makes word wait for any non-empty word at all.
		assertTrue(word(main, "").length() > 0);
		assertTrue(course(main).startsWith("四级基础词汇"));
	}

	@Test
	public void deletingALocalCourseReloadsTheListWithoutIt() {
		// Unpacking KET01 before the start makes it local, yet it still sorts as row 1 between the
		// other two.
		install("KET01");
		Activity portal = AppHost.start();
		SelectCourseActivity select = (SelectCourseActivity) open(portal, R.id.lay_course_select);
		ListView list = rows(select, 3);
		assertEquals("KET核心词汇", name(list, 1));
		deleteRow(list, 1);
		// The list has to reload to exactly two rows; the file check then confirms the course left
		// the disk too.
		rows(select, 2);
		assertFalse(new File(StoragePaths.wordLibDir + "KET01.course").exists());
		assertEquals("四级基础词汇", name(list, 0));
		assertEquals("PET进阶词汇", name(list, 1));
	}

	@Test
	public void downloadedCourseIsUnzippedIntoWordLibsAndThenStudied() {
		Activity portal = AppHost.start();
		final SelectCourseActivity select = (SelectCourseActivity) open(portal, R.id.lay_course_select);
		ListView list = rows(select, 3);
		// KET is not installed, so tapping it asks to download; the expected message is the hint,
		// the size label and a size of "0M".
		list.performItemClick(list.getChildAt(1), 1, 1);
		confirm(select.getString(R.string.download_hint) + select.getString(R.string.file_size) + "0M");
		// The download, unzip and close run in the background, so the test allows up to 20000 ms.
		assertTrue("the course screen closes when the download is done", AppHost.settle(20000, new Callable<Boolean>() {
			public Boolean call() {
				return select.isFinishing();
			}
		}));
		assertTrue(new File(StoragePaths.wordLibDir + "KET01.course").isFile());
		// The zip in the download folder must be gone after it is unpacked; only the .course file
		// stays.
		assertFalse(new File(StoragePaths.beethovenDir + "/download/KET核心词汇KET01.zip").exists());

		SelectCourseActivity again = (SelectCourseActivity) open(portal, R.id.lay_course_select);
		list = rows(again, 3);
		assertEquals("KET核心词汇", name(list, 1));
		// After the download the same row's button changes from download to study.
		assertEquals("学习", ((TextView) list.getChildAt(1).findViewById(R.id.operation_btn)).getText().toString());
		assertEquals("PET进阶词汇", name(list, 2));
		list.performItemClick(list.getChildAt(1), 1, 1);
		confirm("开始学习课程：KET核心词汇?");
		// "family" is the first word the test expects from the KET course.
		assertEquals("family", word((MainActivity) result(portal, again), ""));
	}

	@Test
	public void downloadFinishingWhileStudyingOffersToStudyIt() {
		Activity portal = AppHost.start();
		SelectCourseActivity select = (SelectCourseActivity) open(portal, R.id.lay_course_select);
		ListView list = rows(select, 3);
		list.performItemClick(list.getChildAt(1), 1, 1);
		// confirm matches by substring, so "0M" alone is enough to pick out the download dialog.
		confirm("0M");
		// Leaving the course screen does not stop the download started above.
		select.findViewById(R.id.BackButton).performClick();
		MainActivity main = (MainActivity) open(portal, R.id.lay_start_learning);
		String studied = word(main, "");
		assertTrue(course(main).startsWith("四级基础词汇"));
		// The finished-download question must show over the study screen, which is open by then.
		waitForDialog("课程: KET核心词汇下载完成，是否进行学习?", 20000);
		confirm("");
		// Passing the earlier word makes word wait until the screen has switched to a new word.
		assertEquals("family", word(main, studied));
		assertTrue(course(main).startsWith("KET核心词汇"));
	}

	@Test
	public void themeOfTheLoginIsDownloadedAndDrawn() {
		// Seconds rather than milliseconds, because LAST_LOGIN is compared against this value in
		// seconds.
		final long since = System.currentTimeMillis() / 1000;
		AppHost.start();
		final String guest = MainApplication.getInstance().getCurrentUser().getName();
		assertTrue("the first start has logged in", AppHost.settle(10000, new Callable<Boolean>() {
			public Boolean call() {
				Map<String, Object> user = DictServer.start().user(guest);
				return user != null && ((Number) user.get("LAST_LOGIN")).longValue() >= since;
			}
		}));
		AppHost.settle(2000);
		Map<String, Object> user = DictServer.start().user(guest);
		// The stub server's user record gets theme 1 before the next start; the finally block
		// resets it to 0 so that other tests see the default theme.
		user.put("THEME_ID", 1L);
		try {
			Activity portal = AppHost.start();
			MainActivity main = (MainActivity) open(portal, R.id.lay_start_learning);
			final String bg = new File(StoragePaths.themeDir + "ocean/word_bg.jpg").getPath();
			final View frame = main.findViewById(R.id.MainFrame);
			// The study screen is already open when the theme arrives, so the test polls up to
			// 20000 ms for its frame to be redrawn from the ocean image.
			assertTrue("the open study screen redraws", AppHost.settle(20000, new Callable<Boolean>() {
				public Boolean call() {
					return bg.equals(drawnFrom(frame.getBackground()));
				}
			}));
			// The settings screen opened afterwards must use the same background file.
			Activity settings = open(portal.findViewById(R.id.lay_portal_menu), R.id.item_setting);
			assertEquals(bg, drawnFrom(settings.findViewById(R.id.lay_setting).getBackground()));
		} finally {
			user.put("THEME_ID", 0L);
		}
	}

	@Test
	public void newerVersionIsDownloadedAndHandedToTheInstaller() {
		// A version number one build above the default makes the first start offer an update; the
		// finally block restores the default.
		DictServer.start().setNewestVersion("BEETHOVEN.ANDROID_1.2.9.912");
		try {
			AppHost.start();
			waitForDialog(RuntimeEnvironment.getApplication().getString(R.string.live_update_hint), 10000);
			confirm("");
			// The installer is never actually started; waitForIntent only reads the intent the app
			// sent.
			Intent install = waitForIntent(20000);
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals(APK, install.getType());
			// The downloaded file at the intent's path must be 162 bytes long, the length the test
			// expects.
			assertEquals(162, new File(install.getData().getPath()).length());
		} finally {
			DictServer.start().setNewestVersion("BEETHOVEN.ANDROID_1.2.9.911");
		}
	}

	@Test
	public void recommendedAppIsListedAndItsApkDownloadedForInstall() {
		AppHost.start();
		// the first start's login reply gives the module flags, which the next start's portal reads
		assertTrue(AppHost.settle(10000, new Callable<Boolean>() {
			public Boolean call() {
				return MainApplication.getInstance().getTipList() != null;
			}
		}));
		Activity portal = AppHost.start();
		// The links item is shown only on this second start.
		assertEquals(View.VISIBLE, portal.findViewById(R.id.item_links).getVisibility());
		Activity products = open(portal.findViewById(R.id.lay_portal_menu), R.id.item_links);
		final GridView grid = (GridView) products.findViewById(R.id.products_gridview);
		// Products are loaded in the background, so the test waits for the grid's single cell.
		assertTrue(AppHost.settle(10000, new Callable<Boolean>() {
			public Boolean call() {
				return grid.getChildCount() == 1;
			}
		}));
		assertEquals("单词游戏\n", AppHost.texts(grid));
		final ImageView icon = (ImageView) grid.getChildAt(0).findViewById(R.id.itemImage);
		assertTrue("the server's icon replaces the default one", AppHost.settle(5000, new Callable<Boolean>() {
			public Boolean call() {
				return !isResource(icon.getBackground(), R.drawable.default_thumbnail);
			}
		}));
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		confirm("单词游戏 软件描述：边玩边记单词 是否下载？");
		Intent install = waitForIntent(20000);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(APK, install.getType());
		// The recommended APK must be 163 bytes long, the length the test expects from the stub
		// server.
		assertEquals(163, new File(install.getData().getPath()).length());
	}

	@Test
	public void firstStartUnpacksTheShippedThemesForTheSettingsList() {
		Activity portal = AppHost.start();
		// The shipped "blue" theme must already be on disk right after the first start.
		assertTrue(new File(StoragePaths.themeDir + "blue/word_bg.jpg").isFile());
		SettingsActivity settings = (SettingsActivity) open(portal.findViewById(R.id.lay_portal_menu), R.id.item_setting);
		ListView prefs = settings.getListView();
		// The theme preference is found by its key rather than by its position, then clicked to
		// open its list dialog.
		for (int i = 0; i < prefs.getAdapter().getCount(); i++)
			if (settings.getString(R.string.app_theme_key).equals(((Preference) prefs.getAdapter().getItem(i)).getKey()))
				prefs.performItemClick(null, i, i);
		AppHost.settle(100);
		// The expected entries are "默认" (default) and the unpacked "blue", each followed by a
		// newline.
		assertEquals("默认\nblue\n", AppHost.texts(ShadowAlertDialog.getLatestAlertDialog().getListView()));
	}

	// ---- the rules the jobs rest on

	@Test
	public void courseInUseCanNotBeDeleted() {
		Activity portal = AppHost.start();
		SelectCourseActivity select = (SelectCourseActivity) open(portal, R.id.lay_course_select);
		ListView list = rows(select, 3);
		// Row 0 is the course in use, so deleting it must fail with a toast ("cannot delete the
		// course currently being studied").
		deleteRow(list, 0);
		assertEquals("无法删除当前正在学习的课程! ", ShadowToast.getTextOfLatestToast());
		assertTrue(new File(StoragePaths.wordLibDir + "CET4BASE.course").isFile());
		// Both the file and the row must survive the refused delete.
		assertEquals("四级基础词汇", name(rows(select, 3), 0));
	}

	@Test
	public void withNoCourseSetACourseCanBeDeleted() {
		install("KET01");
		Activity portal = AppHost.start();
		SelectCourseActivity select = (SelectCourseActivity) open(portal, R.id.lay_course_select);
		ListView list = rows(select, 3);
		// The current course is cleared after the list is shown, so the delete runs while no
		// course is set.
		MainApplication.getInstance().setCourse(null);
		deleteRow(list, 1);
		rows(select, 2);
		assertFalse(new File(StoragePaths.wordLibDir + "KET01.course").exists());
	}

	@Test
	public void courseWithoutIconIsListedWithTheDefaultIcon() {
		Application app = RuntimeEnvironment.getApplication();
		RankedCourse course = new RankedCourse();
		course.courseInfo = new CourseInfo();
		course.courseInfo.name_ = "KET核心词汇";
		ListView list = new ListView(app);
		// A null convertView makes the adapter inflate a fresh row for the one course, which has
		// no icon set.
		View row = new CourseListAdapter(app, LayoutInflater.from(app), Collections.singletonList(course), list)
				.getView(0, null, list);
		assertTrue(isResource(((ImageView) row.findViewById(R.id.book_icon)).getDrawable(), R.drawable.default_icon));
	}

	@Test
	public void archiveWithoutFolderEntriesIsUnzippedIntoItsFolders() throws IOException {
		// The archive holds only a file entry, "sub/dir/a.txt", and no directory entries, so the
		// unzipper has to create sub/dir itself.
		File zip = File.createTempFile("nested", ".zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		out.putNextEntry(new ZipEntry("sub/dir/a.txt"));
		out.write("abc".getBytes());
		out.close();
		File to = Files.createTempDirectory("unzip").toFile();
		// The target path ends with a separator.
		new Unzipper(zip.getPath(), to.getPath() + File.separator).unzip();
		// Three bytes, the length of "abc".
		assertEquals(3, new File(to, "sub/dir/a.txt").length());
	}

	@Test
	public void resumedDownloadCountsEachByteOnce() {
		Application app = RuntimeEnvironment.getApplication();
		DownloadInfo info = new DownloadInfo();
		info.title = "resume";
		info.url = DictServer.FILES_URL + "KET01.zip";
		// 1061 bytes in blocks of 531: the first stopped 81 bytes short of its end, the second is done
		Map<Integer, Integer> saved = new HashMap<Integer, Integer>();
		saved.put(1, 450);
		saved.put(2, 1061);
		new DownloadDao(app, "resumeKET01.zip.db").insertPositions(info.url, saved);
		// Two download threads over 1061 bytes give the 531-byte blocks; the listener does
		// nothing, and the null argument is passed as it stands.
		FileDownloader downloader = new FileDownloader(app, new File(app.getCacheDir(), "resume"), 2,
				new DownloadStateListener() {
					public void onStateChanged(DownloadInfo taskInfo) {
					}
				}, null, info);
		// The total must equal the file size, 1061; a count that added the saved 450 bytes again,
		// or the finished second block again, would not.
		assertEquals(1061, downloader.download());
	}

	@Test
	public void recommendedApkThatFailsToDownloadIsNotHandedToTheInstaller() {
		AppHost.start();
		final RecommendableProductsApp products = Robolectric.buildActivity(RecommendableProductsApp.class).setup().get();
		final GridView grid = (GridView) products.findViewById(R.id.products_gridview);
		assertTrue(AppHost.settle(10000, new Callable<Boolean>() {
			public Boolean call() {
				return grid.getChildCount() == 1;
			}
		}));
		((RecommendableProduct) RecommendableProductsApp.getProducts(products).get(0)).downloadUrl = DictServer.FILES_URL + "gone.apk";
		// Earlier intents are cleared so the final null check sees only what this click starts.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		confirm("是否下载？");
		// The progress dialog closing marks the end of the failed download attempt.
		assertTrue(AppHost.settle(10000, new Callable<Boolean>() {
			public Boolean call() {
				return !RecommendableProductsApp.getProgressDialog(products).isShowing();
			}
		}));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
	}

	@Test
	public void updateAsksForTheSameMajorMinorStartsAtOnceForANewerOneAndIgnoresOlder() {
		AppHost.start();
		MainApplication app = MainApplication.getInstance();
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		app.checkVersion(version("1.2.9.911"));
		app.checkVersion(version("1.2.8.999"));
		AppHost.settle(200);
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

		app.checkVersion(version("1.2.10.0"));
		AlertDialog ask = waitForDialog(app.getString(R.string.live_update_hint), 2000);
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppHost.settle(100);

		app.checkVersion(version("1.3.0.0"));
		Intent install = waitForIntent(20000);
		assertSame(ask, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(APK, install.getType());
	}

	// ---- helpers

	/** A newest version as the login reply gives it, with the update's address. */
	private static VersionInfo version(String number) {
		VersionInfo v = new VersionInfo("BEETHOVEN.ANDROID_" + number);
		v.downloadUrl = DictServer.FILES_URL + "beethoven_update.apk";
		return v;
	}

	/** Unpacks one of the server's courses into word_libs, as an earlier download would have. */
	private static void install(String code) {
		// The path is resolved against the working directory, where the stub server's files are
		// kept.
		new Unzipper(new File("stubs/server/files/" + code + ".zip").getAbsolutePath(), StoragePaths.wordLibDir).unzip();
	}

	/** Clicks a view and returns the activity the app started from it. */
	private static Activity open(Activity from, int id) {
		return open(from.getWindow().getDecorView(), id);
	}

	private static Activity open(View in, int id) {
		// performClick returns true only if a click listener handled the click.
		assertTrue(in.findViewById(id).performClick());
		Activity next = AppHost.next(5000);
		assertNotNull(next);
		return next;
	}

	/** Hands the finished child's result to the portal, as Android does, and returns what that opens. */
	private static Activity result(Activity portal, Activity child) {
		// Robolectric does not pass a finished child's result back on its own, so the child's
		// intent, result code and data are handed to the portal here.
		shadowOf(portal).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
		Activity next = AppHost.next(5000);
		assertNotNull(next);
		return next;
	}

	/** Waits for the course list to show count rows (the server's courses come a second later). */
	private static ListView rows(SelectCourseActivity select, final int count) {
		final ListView list = select.getListView();
		assertTrue(count + " rows", AppHost.settle(10000, new Callable<Boolean>() {
			public Boolean call() {
				// Both the adapter count and the laid-out children must match, so the rows are
				// drawn and not only loaded.
				return list.getCount() == count && list.getChildCount() == count;
			}
		}));
		return list;
	}

	private static String name(ListView list, int row) {
		return ((TextView) list.getChildAt(row).findViewById(R.id.book_name)).getText().toString();
	}

	/** Long-presses a row and picks "delete" from the context menu that opens. */
	private static void deleteRow(ListView list, int row) {
		assertTrue(list.getChildAt(row).performLongClick());
		ListView menu = ShadowAlertDialog.getLatestAlertDialog().getListView();
		// The context menu must hold exactly one item, the delete item.
		assertEquals(1, menu.getAdapter().getCount());
		assertEquals(list.getContext().getString(R.string.delete_course), menu.getAdapter().getItem(0).toString());
		menu.performItemClick(null, 0, 0);
		// A short settle lets the reload start before the caller checks the rows.
		AppHost.settle(100);
	}

	/** Checks the dialog showing says message and presses its OK button. */
	private static void confirm(String message) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog != null && dialog.isShowing());
		// String.valueOf turns a missing message into "null", so the contains check fails instead
		// of throwing.
		String shown = String.valueOf(shadowOf(dialog).getMessage());
		// A substring match, so an empty message accepts any dialog text.
		assertTrue(shown, shown.contains(message));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.settle(100);
	}

	private static AlertDialog waitForDialog(final String message, long millis) {
		assertTrue("dialog " + message, AppHost.settle(millis, new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				// Unlike confirm, the message must match exactly.
				return d != null && d.isShowing() && message.equals(String.valueOf(shadowOf(d).getMessage()));
			}
		}));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The next activity intent the app sent (the installer's, which isn't started here). */
	private static Intent waitForIntent(long millis) {
		final Application app = RuntimeEnvironment.getApplication();
		assertTrue(AppHost.settle(millis, new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(app).peekNextStartedActivity() != null;
			}
		}));
		// peek waits without removing the intent; get then takes it, so the next call sees only
		// newer ones.
		return shadowOf(app).getNextStartedActivity();
	}

	/** The study screen's course line. */
	private static String course(MainActivity main) {
		return ((TextView) main.findViewById(R.id.LearningCourse)).getText().toString();
	}

	/** The word the study screen shows once it shows one other than before. */
	private static String word(MainActivity main, final String before) {
		final TextView label = (TextView) main.findViewById(R.id.label_word);
		// The result of settle is ignored, so on a timeout the current text comes back and the
		// caller's assertion is what fails.
		AppHost.settle(10000, new Callable<Boolean>() {
			public Boolean call() {
				return label.getText().length() > 0 && !label.getText().toString().equals(before);
			}
		});
		return label.getText().toString();
	}

	private static boolean isResource(Drawable drawable, int id) {
		// A null drawable counts as not being the resource.
		return drawable != null && shadowOf(drawable).getCreatedFromResId() == id;
	}

	/** The file a bitmap background was decoded from, or null. */
	private static String drawnFrom(Drawable background) {
		// A background that is not a bitmap yields null, which never equals a path.
		return background instanceof BitmapDrawable
				? shadowOf(((BitmapDrawable) background).getBitmap()).getCreatedFromPath() : null;
	}
}
