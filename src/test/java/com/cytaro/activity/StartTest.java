/*
 * Checks the app's first start under Robolectric. It confirms that the application singleton and
 * its BEETHOVEN database exist and that the launcher shares that application. It checks that a
 * fresh start lands on the portal with the CET4BASE course and its word files in place. It also
 * checks that the guest account registered at start is stored locally with the grade and alias the
 * DictServer stub holds.
 */
package com.cytaro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.DictServer;
import unnamed.TipInfo;
import unnamed.StoragePaths;

/** The app starts, reaches the portal on the default course, and registers and logs in its guest. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void appStartsWithItsDatabaseAndLauncher() {
		MainApplication app = MainApplication.getInstance();
		assertNotNull(app);
		// The database is expected on disk as soon as the application object exists, before any
		// activity has been created.
		assertTrue(app.getDatabasePath("BEETHOVEN").exists());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
		assertSame(app, splash.getApplication());
	}

	@Test
	public void freshStartOpensPortalOnDefaultCourse() {
		Activity portal = AppHost.start();
		assertEquals(PortalActivity.class, portal.getClass());
		assertEquals("CET4BASE", MainApplication.getInstance().getCourse().code_);
		assertEquals("四级基础词汇", ((TextView) portal.findViewById(R.id.tv_book_name)).getText().toString());
		assertTrue(new File(StoragePaths.wordLibDir, "CET4BASE.course").isFile());
		assertTrue(new File(StoragePaths.wordLibDir, "CET4BASE-ec.dat").isFile());
	}

	@Test
	public void firstStartRegistersGuestAndStoresLoginReply() {
		AppHost.start();
		final MainApplication app = MainApplication.getInstance();
		// The tip list is set from the login reply, so a non-null list means registration and
		// login have both finished. The test fails if settle gives up first.
		assertTrue(AppHost.settle(10000, new Callable<Boolean>() {
			public Boolean call() {
				return app.getTipList() != null;
			}
		}));
		String guest = app.getCurrentUser().getName();
		Map<String, Object> held = DictServer.start().user(guest);
		assertNotNull(held);
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("BEETHOVEN").getPath(), null, 0);
		// An aggregate query with no GROUP BY always yields exactly one row, so moveToFirst lands
		// even when nothing matches, and COUNT(*) = 1 proves a single stored row for the guest.
		Cursor row = db.rawQuery("SELECT grade, alias, COUNT(*) FROM ACCOUNTS WHERE account = ?", new String[] { guest });
		row.moveToFirst();
		// The stub holds GRADE as some Number type, so it is compared through intValue.
		assertEquals(((Number) held.get("GRADE")).intValue(), row.getInt(0));
		assertEquals(held.get("NICK"), row.getString(1));
		assertEquals(1, row.getInt(2));
		row.close();
		db.close();
		List<?> tips = app.getTipList().items;
		// Index 1 is the second of the two tips the reply brings.
		assertEquals(2, tips.size());
		assertEquals("读出声来记单词，记得更牢。", ((TipInfo) tips.get(1)).name);
	}
}
