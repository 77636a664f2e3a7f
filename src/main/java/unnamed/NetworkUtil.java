/*
 * Classifies the current connection using ConnectivityManager, WifiManager and the preferred APN.
 * getNetworkType tries Wi-Fi first, then mobile. For mobile, it reads the proxy column of the
 * preferred APN through getApnProxy. isWifiReady checks the Wi-Fi supplicant state on its own.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.cytaro.activity.MainApplication;

public class NetworkUtil {
	public static final Uri CARRIERS_PREFER_APN_URI = Uri
			.parse("content://telephony/carriers/preferapn");

	/**
	 * Returns null when the device has no network of that type, which the callers treat as not
	 * connected.
	 */
	private static NetworkInfo.State getNetworkState(Context context,
			int networkType) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager
				.getNetworkInfo(networkType);
		if (networkInfo == null)
			return null;
		return networkInfo.getState();
	}

	private static boolean isMobileConnected(Context context) {
		return getNetworkState(context, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED;
	}

	private static boolean isWifiConnected(Context context) {
		return getNetworkState(context, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED;
	}

	public static int apnState = 0;

	public static int getNetworkType(Context context) {
		// 0: not connected, 1: wifi or mobile with an empty proxy,
		// 2: mobile with a proxy or without a preferred APN
		int result = 0;

		if (context != null) {
			if (isWifiConnected(context)) {
				result = 1;
			} else if (isMobileConnected(context)) {
				String proxy = getApnProxy(context);
				// getApnProxy turns a null proxy column into "", so a preferred APN row with no
				// proxy also gives 1.
				if (proxy != null && proxy.equals("")) {
					result = 1;
				} else {
					result = 2;
				}
			}
		}
		return result;
	}

	public static boolean isWifiReady() {
		WifiInfo wifiInfo = ((WifiManager) MainApplication
				.getInstance().getSystemService(Context.WIFI_SERVICE))
				.getConnectionInfo();
		if (wifiInfo == null)
			return false;
		// Counts as ready only while the supplicant state maps to obtaining an IP address or to
		// connected.
		if ((WifiInfo.getDetailedStateOf(wifiInfo
				.getSupplicantState()) != NetworkInfo.DetailedState.OBTAINING_IPADDR)
				&& (WifiInfo.getDetailedStateOf(wifiInfo
						.getSupplicantState()) != NetworkInfo.DetailedState.CONNECTED))
			return false;
		return true;
	}

	public static String getApnProxy(Context context) {
		Cursor c = context
				.getContentResolver()
				.query(CARRIERS_PREFER_APN_URI,
						new String[] { "_id", "apn", "type", "proxy" }, null,
						null, null);

		// With no rows, isAfterLast is true, so the method returns null.
		c.moveToFirst();
		if (!c.isAfterLast()) {
			String proxy = c.getString(3);
			c.close();
			return (proxy == null) ? "" : proxy;
		}

		c.close();
		return null;
	}
}
