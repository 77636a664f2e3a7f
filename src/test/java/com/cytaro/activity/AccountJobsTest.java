/*
 * Robolectric tests of the launch and account flows: login from a stored account or from the form,
 * guest entry, registration, password reset and change, profile edits, import of study records
 * from the server, and theme saving. Each test drives real activities through AppHost and polls
 * with settle until background requests have finished. It then checks both the stub DictServer's
 * view of the user and the rows in AppDatabase. Helpers create state in a fixed order: server
 * accounts go through the app's own RegisterRequest, and stored accounts are saved before being
 * made the current user.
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
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.IBinder;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytaro.service.BeethovenService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubs.DictServer;
import unnamed.ApiRequest;
import unnamed.AppDatabase;
import unnamed.BeethovenServiceInterface;
import unnamed.BeethovenInterfaceStub;
import unnamed.UserAccount;
import unnamed.RegisterRequest;
import unnamed.RequestManager;
import unnamed.ThemeResource;
import unnamed.SettingsStore;
import unnamed.StoragePaths;
import unnamed.ThemeInfo;

/** Issue 5: the start and account jobs, from the launcher activity on. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/**
	 * Stub server handle, used to read the users, study records and request log it holds.
	 */
	private final DictServer server = DictServer.start();

	/**
	 * A later start, with lastSync reset to 0 and the local records deleted, must fetch the
	 * account's record back from the server, so the recited word reappears in CET4BASE.rec.
	 */
	@Test
	public void laterStartImportsTheServerRecords() throws Exception {
		final String name = "hist5@mail.example";
		serverAccount(name, "5252");
		final UserAccount stored = storeAccount(name, "5252");
		AppHost.start();
		// a study session of this account ends on another device: its record goes to the server
		BeethovenServiceInterface engine = bindEngine();
		// Scores one recited word at 100 and ends the course, which uploads one record; the wait
		// below confirms the server holds exactly one before the device copy is removed.
		assertTrue(engine.setCourse("CET4BASE"));
		String word = engine.nextRecitedWord();
		engine.setWordScore(word, 100);
		MainApplication.getInstance().endCourse(MainApplication.getInstance(), engine);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.records(name).size() == 1;
			}
		});
		// this device holds the stored account but neither the record nor a sync time
		final File records = new File(StoragePaths.beethovenDir, "users" + File.separator + name);
		// Removes the account's record folder and everything in it.
		deleteAll(records);
		// A sync time of 0, written back through updateAccount, is what the next start reads for
		// this account.
		stored.setLastSync(0L);
		AppDatabase.getInstance().updateAccount(stored);

		assertEquals(PortalActivity.class, AppHost.start().getClass());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Polls the object storeAccount returned, so it turns positive only if the app
				// updates that same instance.
				return stored.getLastSync() > 0;
			}
		});
		File rec = new File(records, "CET4BASE.rec");
		// Record lines are tab separated, with "word" first, so the test looks for "word", a tab,
		// the word and a tab in the UTF-8 text.
		assertTrue(new String(Files.readAllBytes(rec.toPath()), StandardCharsets.UTF_8).contains("word\t" + word + "\t"));
	}

	/**
	 * storeAccount sets no grade, so grade 1 after login can only come from the server's reply.
	 */
	@Test
	public void loginFormLogsInWithTheStoredAccount() {
		storeAccount("reader@mail.example", "123456");
		// The form must already show the stored name and password before anything is typed.
		SplashActivity splash = form();
		assertEquals("reader@mail.example", text(splash, R.id.acc_edit));
		assertEquals("123456", text(splash, R.id.pwd_edit));
		// the account field takes text of the email kind
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
				((EditText) splash.findViewById(R.id.acc_edit)).getInputType());
		splash.findViewById(R.id.btn_login).performClick();
		// next waits up to 20 s for the app to start an activity, then builds and shows it.
		assertEquals(PortalActivity.class, AppHost.next(20000).getClass());
		assertEquals(1, MainApplication.getInstance().getCurrentUser().getGrade());
	}

	@Test
	public void guestEntryOnTheFormOpensThePortal() {
		SplashActivity splash = form();
		splash.findViewById(R.id.guest_entry).performClick();
		assertEquals(PortalActivity.class, AppHost.next(20000).getClass());
		// The guest name is read only after the login reply has been taken in.
		waitForLogin();
		String guest = MainApplication.getInstance().getCurrentUser().getName();
		assertTrue(guest, guest.startsWith("guest"));
		// The server must hold a user under the generated guest name.
		assertNotNull(server.user(guest));
	}

	@Test
	public void registerSavesTheAccountOnceAndLogsItIn() {
		// a stored account: the device's account list is loaded when the new one is saved
		storeAccount("reader@mail.example", "123456");
		SplashActivity splash = form();
		final RegisterAccountActivity form = openRegister(splash);
		String name = "new5@mail.example";
		// The name has the email form and both password fields match, so the form submits.
		submit(form, name, "5353", "5353");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return form.isFinishing();
			}
		});
		// Robolectric does not route a finished activity's result to its caller, so the test
		// delivers result code 16 to the splash itself.
		assertEquals(16, shadowOf(form).getResultCode());
		shadowOf(splash).receiveResult(new Intent(splash, RegisterAccountActivity.class), 16, null);
		assertEquals(PortalActivity.class, AppHost.next(20000).getClass());
		assertEquals(name, MainApplication.getInstance().getCurrentUser().getName());
		// The server keeps the MD5 of the password as AUTHSTR.
		assertEquals(DictServer.md5("5353"), server.user(name).get("AUTHSTR"));
		// Exactly one matching row, compared ignoring case, shows the account was saved once even
		// though another account was already loaded.
		assertEquals(1, rows(name));
	}

	@Test
	public void loginGoesThroughOnAWapNetworkWithoutAPreferredApn() {
		storeAccount("reader@mail.example", "123456");
		// only the carrier's WAP network is up, and the device has no preferred APN
		NetworkInfo wap = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		// The extra info "cmwap" is what makes this mobile network the carrier's WAP connection.
		shadowOf(wap).setExtraInfo("cmwap");
		ConnectivityManager cm = (ConnectivityManager) MainApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clears the Wi-Fi network that AppHost.install made active.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, wap);
		shadowOf(cm).setActiveNetworkInfo(wap);
		// The telephony provider answers every query with an empty cursor that has the APN
		// columns, so no preferred APN is found.
		ShadowContentResolver.registerProviderInternal("telephony", new ContentProvider() {
			public boolean onCreate() { return true; }
			public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
				return new MatrixCursor(new String[] { "_id", "apn", "type", "proxy" });
			}
			public String getType(Uri uri) { return null; }
			public Uri insert(Uri uri, ContentValues values) { return null; }
			public int delete(Uri uri, String where, String[] args) { return 0; }
			public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
		});
		form().findViewById(R.id.btn_login).performClick();
		assertEquals(PortalActivity.class, AppHost.next(20000).getClass());
	}

	@Test
	public void aThemeSavedAgainIsUpdatedInPlace() {
		AppDatabase db = AppDatabase.getInstance();
		// Saves theme 7 twice with different dirName values. Each save carries one resource, so a
		// duplicate would show up as 2 resources or 2 themes instead of 1.
		db.saveTheme(theme("old"));
		db.saveTheme(theme("new"));
		assertEquals("new", db.getThemeById(7).dirName);
		// Resources are loaded before fillThemeResources collects those of theme 7.
		db.loadThemeResources();
		ArrayList<Object> items = new ArrayList<Object>();
		db.fillThemeResources(7, items);
		assertEquals(1, items.size());
		assertEquals(1, db.loadThemes().size());
	}

	@Test
	public void resetPasswordSetsANewOneOnTheServer() {
		final String name = "reset5@mail.example";
		serverAccount(name, "5454");
		SplashActivity splash = form();
		splash.findViewById(R.id.forgot_pwd).performClick();
		// The reset dialog is the latest AlertDialog shown.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.reset_email_edit)).setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Waits until the stored auth string is no longer the MD5 of the old password.
				return !DictServer.md5("5454").equals(server.user(name).get("AUTHSTR"));
			}
		});
		// The server logs the reset as "ResetPwd", the name, and the new password last; the text
		// after the last space is hashed and compared with AUTHSTR.
		String line = server.lastLog();
		assertTrue(line.startsWith("ResetPwd " + name));
		assertEquals(DictServer.md5(line.substring(line.lastIndexOf(' ') + 1)), server.user(name).get("AUTHSTR"));
	}

	@Test
	public void profileShowsTheUserAndChangesPasswordEmailAndPhone() {
		final String name = "prof5@mail.example";
		serverAccount(name, "5555");
		storeAccount(name, "5555");
		Activity portal = AppHost.start();
		waitForLogin();
		portal.findViewById(R.id.item_profiles).performClick();
		UserProfileActivity profile = (UserProfileActivity) AppHost.next(5000);
		// Name, email and phone 13700000005 are the values serverAccount registered.
		assertEquals(name, text(profile, R.id.acc_text));
		assertEquals("注册用户", text(profile, R.id.UserLevel));
		assertEquals("四级基础词汇", text(profile, R.id.LearningCourse));
		assertEquals(name, text(profile, R.id.email_text));
		assertEquals("13700000005", text(profile, R.id.phone_text));

		// Clicking the password field opens a dialog with a password field and a repeat field.
		profile.findViewById(R.id.pwd_text).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.passwd_edit)).setText("6666");
		((EditText) dialog.findViewById(R.id.repasswd_edit)).setText("6666");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForText(profile, R.id.pwd_text, "6666");
		// The new password must also have reached the server as its MD5.
		assertEquals(DictServer.md5("6666"), server.user(name).get("AUTHSTR"));
		// neither password's auth string goes to the device log
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			assertFalse(item.msg, item.msg.contains(DictServer.md5("5555")) || item.msg.contains(DictServer.md5("6666")));
		// Reloads the stored accounts, so the check below reads the password saved to the device
		// database.
		AppDatabase.getInstance().loadAccounts();
		assertEquals("6666", stored(name).getPassword());

		// Each edit waits for its field to show the new value before the next edit starts.
		edit(profile, R.id.email_text, "prof5new@mail.example");
		waitForText(profile, R.id.email_text, "prof5new@mail.example");
		edit(profile, R.id.phone_text, "13900000005");
		waitForText(profile, R.id.phone_text, "13900000005");
		// The server holds the email and phone under the keys EMAIL and MOBILE.
		Map<String, Object> held = server.user(name);
		assertEquals("prof5new@mail.example", held.get("EMAIL"));
		assertEquals("13900000005", held.get("MOBILE"));
		AppDatabase.getInstance().loadAccounts();
		assertEquals("prof5new@mail.example", stored(name).getEmail());
		assertEquals("13900000005", stored(name).getPhone());
	}

	@Test
	public void loginFormRefusesEmptyFieldsAndShowsTheServersReason() {
		SplashActivity splash = form();
		((EditText) splash.findViewById(R.id.acc_edit)).setText("reader@mail.example");
		// Only the account is filled, so the form refuses with a toast and the login table stays
		// visible.
		splash.findViewById(R.id.btn_login).performClick();
		assertEquals("输入用户名和密码不能为空.", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, splash.findViewById(R.id.login_table).getVisibility());

		((EditText) splash.findViewById(R.id.pwd_edit)).setText("999999");
		// A wrong password makes the form show the server's reason in a toast.
		splash.findViewById(R.id.btn_login).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return String.valueOf(ShadowToast.getTextOfLatestToast()).contains("用户名或密码错误");
			}
		});
		assertEquals(View.VISIBLE, splash.findViewById(R.id.login_table).getVisibility());
		// next(500) returning null shows that no activity was started after the refusal.
		assertNull(AppHost.next(500));
	}

	@Test
	public void registerRefusesBadInputAndATakenName() {
		SplashActivity splash = form();
		final RegisterAccountActivity form = openRegister(splash);
		// Each bad case is answered by a toast at once: mismatched passwords, a name without the
		// email form, then empty passwords.
		submit(form, "rule5@mail.example", "1234", "4321");
		assertEquals("两次输入的密码不匹配", ShadowToast.getTextOfLatestToast());
		submit(form, "rule5", "1234", "1234");
		assertEquals("账号格式不对", ShadowToast.getTextOfLatestToast());
		submit(form, "rule5@mail.example", "", "");
		assertEquals("账号或密码不能为空", ShadowToast.getTextOfLatestToast());

		submit(form, "reader@mail.example", "1234", "1234");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return String.valueOf(ShadowToast.getTextOfLatestToast()).contains("用户名已存在");
			}
		});
		assertFalse(form.isFinishing());
		// After the failure the form keeps result code 17 and stays open.
		assertEquals(17, shadowOf(form).getResultCode());
		// the "sending request" popup is gone
		for (View window : ((ShadowWindowManagerImpl) Shadow.extract(form.getWindowManager())).getViews())
			assertFalse(AppHost.texts(window).contains(form.getString(R.string.sending_request)));
		// None of the refused names left a user on the server.
		assertNull(server.user("rule5@mail.example"));
	}

	// ---- helpers

	private static void waitFor(Callable<Boolean> condition) {
		// settle runs the main looper and polls every 20 ms for up to 20 s; a timeout fails the
		// test.
		assertTrue(AppHost.settle(20000, condition));
	}

	/** The background login's reply has been taken in. */
	private static void waitForLogin() {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return MainApplication.getInstance().getTipList() != null;
			}
		});
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void waitForText(final Activity activity, final int id, final String text) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(text(activity, id));
			}
		});
	}

	/** The launcher activity showing its login form (the UserLoginMode setting off). */
	private static SplashActivity form() {
		// Written before the splash is built, so the setting is in place when the splash starts.
		SettingsStore.putSetting("UserLoginMode", "BOOL", "false");
		final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The table may be missing or hidden at first; the helper returns only once it is
				// shown.
				View table = splash.findViewById(R.id.login_table);
				return table != null && table.getVisibility() == View.VISIBLE;
			}
		});
		return splash;
	}

	private static RegisterAccountActivity openRegister(SplashActivity splash) {
		splash.findViewById(R.id.btn_register).performClick();
		// The register form is the next activity started after the click.
		return (RegisterAccountActivity) AppHost.next(5000);
	}

	private static void submit(RegisterAccountActivity form, String name, String password, String again) {
		((EditText) form.findViewById(R.id.acc_edit)).setText(name);
		((EditText) form.findViewById(R.id.passwd_edit)).setText(password);
		((EditText) form.findViewById(R.id.repasswd_edit)).setText(again);
		form.findViewById(R.id.btn_regist).performClick();
	}

	/** Clicks a profile field and confirms its dialog with a new value. */
	private static void edit(Activity profile, int id, String value) {
		profile.findViewById(id).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(value);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** An account the server holds, registered as the app registers one. */
	private void serverAccount(final String name, String password) {
		// The request layer gets the application context before any request is submitted.
		ApiRequest.setContext(MainApplication.getInstance());
		// The name is passed in three places; the profile test later reads it back as the email,
		// and the phone as 13700000005.
		RequestManager.getInstance().submit(new RegisterRequest(name, password, name, "13700000005", name, 1, "5"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.user(name) != null;
			}
		});
	}

	/** An account stored on the device from an earlier session, taken up as MainApplication.onCreate does. */
	private static UserAccount storeAccount(String name, String password) {
		UserAccount info = new UserAccount();
		info.setName(name);
		info.setPassword(password);
		info.setLastLogin(System.currentTimeMillis());
		AppDatabase.getInstance().saveAccount(info);
		MainApplication.getInstance().setUser(AppDatabase.getInstance().getLatestAccount());
		// Returns the app's current user rather than info, so later setters act on the object the
		// app holds.
		return MainApplication.getInstance().getCurrentUser();
	}

	/** Theme 7 with one resource, built apart from the stored one as a download builds it. */
	private static ThemeInfo theme(String dir) {
		ThemeInfo theme = new ThemeInfo();
		// Theme and resource both use id 7. Each call builds new objects, so the second save
		// shares no instances with the first.
		theme.themeId = 7;
		theme.dirName = dir;
		theme.type = "INSTANT";
		theme.items = new ArrayList<Object>();
		ThemeResource item = new ThemeResource();
		item.id = 7;
		item.fileName = "word_bg.jpg";
		theme.items.add(item);
		return theme;
	}

	private static UserAccount stored(String name) {
		return AppDatabase.getInstance().getAccount(name);
	}

	private static int rows(String name) {
		// Counts the device rows whose name matches, ignoring case; more than one would mean the
		// account was saved twice.
		int n = 0;
		for (Object o : AppDatabase.getInstance().loadAccounts())
			if (((UserAccount) o).getName().equalsIgnoreCase(name))
				n++;
		return n;
	}

	private static BeethovenServiceInterface bindEngine() {
		// A one-slot array lets the anonymous connection hand the binder back to this method.
		final IBinder[] bound = new IBinder[1];
		MainApplication.getInstance().bindService(new Intent(MainApplication.getInstance(), BeethovenService.class),
				new ServiceConnection() {
					public void onServiceConnected(ComponentName name, IBinder service) {
						bound[0] = service;
					}

					public void onServiceDisconnected(ComponentName name) {
					}
				}, Context.BIND_AUTO_CREATE);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return bound[0] != null;
			}
		});
		// Wraps the raw binder as the service interface the tests call.
		return BeethovenInterfaceStub.asInterface(bound[0]);
	}

	private static void deleteAll(File f) {
		// listFiles returns null for a plain file or a missing path; then only f itself is
		// deleted.
		File[] inside = f.listFiles();
		for (File child : inside == null ? new File[0] : inside)
			deleteAll(child);
		f.delete();
	}
}
