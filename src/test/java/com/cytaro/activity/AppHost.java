package com.cytaro.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowWifiInfo;

import stubs.DictServer;
import unnamed.RequestManager;
import unnamed.StoragePaths;
import unnamed.TaskQueue;

/**
 * The host's part, shared by the tests and the start: what the device and its installer do for the
 * app (the native library in the app's lib folder, an active Wi-Fi network, the server reachable,
 * a fresh process), and driving the app's own activities from the launcher on.
 */
public class AppHost {

	/** Static state a new process starts without; one JVM runs every test. */
	private static final String[] PROCESS_STATE = { "unnamed.AppDatabase#instance",
			"unnamed.WordBook#wordList", "unnamed.CourseLoginManager#service",
			"unnamed.StudyManager#service", "unnamed.DeviceUtils#progressPopup",
			"unnamed.DownloadTaskManager#receiver", "unnamed.ApiRequest#appContext",
			"com.cytaro.activity.WordFilterActivity#recordService",
			"com.cytaro.activity.SelectCourseActivity#cachedCourses" };

	public static void install(Context app) {
		try {
			for (String name : PROCESS_STATE) {
				String[] part = name.split("#");
				Field field = Class.forName(part[0]).getDeclaredField(part[1]);
				field.setAccessible(true);
				field.set(null, null);
			}
			StoragePaths.sdcardRoot = android.os.Environment.getExternalStorageDirectory() + File.separator;
			StoragePaths.beethovenDir = StoragePaths.sdcardRoot + "Beethoven";
			StoragePaths.wordLibDir = StoragePaths.beethovenDir + File.separator + "word_libs" + File.separator;
			StoragePaths.themeDir = StoragePaths.beethovenDir + File.separator + "themes" + File.separator;
			// the installer's part: the app's native library in <data dir>/lib
			File lib = new File(app.getFilesDir().getParentFile(), "lib");
			lib.mkdirs();
			File built = new File(System.getProperty("java.library.path").split(File.pathSeparator)[0],
					"libAndroid-JNI.so");
			File link = new File(lib, "libAndroid-JNI.so");
			if (!link.exists())
				Files.createSymbolicLink(link.toPath(), built.getAbsoluteFile().toPath());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		// the device is on an active Wi-Fi network
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setActiveNetworkInfo(wifi);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		// a phone with its device id and number, readable as the manifest asks
		shadowOf((android.app.Application) app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setDeviceId("860000000000001");
		shadowOf(phone).setLine1Number("13700000000");
		// the device plays any audio it is given
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(1000, 0);
			}
		});
		DictServer.start();
	}

	/**
	 * Waits until the app's request thread has no request queued or running, and runs what the
	 * replies posted, so that nothing of this process reaches the next one.
	 */
	public static void quiet() {
		settle(20000, new Callable<Boolean>() {
			int idle = 0;

			public Boolean call() throws Exception {
				idle = requestThreadIdle() ? idle + 1 : 0;
				return idle > 5;
			}
		});
	}

	private static boolean requestThreadIdle() throws Exception {
		Field queue = RequestManager.class.getDeclaredField("queue");
		queue.setAccessible(true);
		if (((TaskQueue) queue.get(RequestManager.getInstance())).size() > 0)
			return false;
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread.getClass().getName().equals("unnamed.RequestProcessor")
					&& thread.getState() != Thread.State.TIMED_WAITING)
				return false;
		return true;
	}

	/** Runs the main looper until the condition holds; false after the time is out. */
	public static boolean settle(long millis, Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + millis;
		try {
			while (true) {
				shadowOf(Looper.getMainLooper()).idle();
				if (condition != null && condition.call())
					return true;
				if (System.currentTimeMillis() > end)
					return condition == null;
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static void settle(long millis) {
		settle(millis, null);
	}

	/** The next activity the app started, created and shown as the system would; null if none. */
	public static Activity next(long millis) {
		final Object app = RuntimeEnvironment.getApplication();
		Callable<Boolean> started = new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf((android.app.Application) app).peekNextStartedActivity() != null;
			}
		};
		if (!settle(millis, started))
			return null;
		Intent intent = shadowOf((android.app.Application) app).getNextStartedActivity();
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Launches the launcher activity and follows the app until it shows the portal. */
	public static Activity start() {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Activity portal = next(20000);
		return portal != null ? portal : splash;
	}

	/** The texts of the visible TextViews (buttons and fields too), in layout order. */
	public static String texts(View view) {
		if (view == null || view.getVisibility() != View.VISIBLE)
			return "";
		StringBuilder out = new StringBuilder();
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				out.append(texts(((ViewGroup) view).getChildAt(i)));
		return out.toString();
	}
}
