/*
 * Static helpers used by activities. They read the phone number and device id from
 * TelephonyManager, returning "" when the value is blank or the lookup fails. They show and
 * dismiss a progress popup with a rotating image, and they test strings for null or emptiness. The
 * popup is kept in one static field, so dismissProgressDialog acts only on the popup shown most
 * recently.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytaro.activity.R;

public class DeviceUtils {
	/**
	 * Set on each showProgressDialog call, which overwrites any earlier popup reference.
	 */
	private static PopupWindow progressPopup;

	public static String getPhoneNumber(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String phoneNumber = "";
		try {
			phoneNumber = telephonyManager.getLine1Number();
			// Only null or whitespace-only values become ""; other values are returned untrimmed,
			// so " 123 " stays as it is.
			if (phoneNumber == null || "".equals(phoneNumber.trim())) {
				phoneNumber = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return phoneNumber;
	}

	public static void dismissProgressDialog() {
		if (progressPopup != null) {
			progressPopup.dismiss();
		}
	}

	public static void showProgressDialog(Context context,
			int messageResId, int layoutResId, int anchorViewId) {
		String message = context.getString(messageResId);
		// Resolves the string resource and then shows the popup the same way as the String
		// overload.
		showProgressDialog(context, message, layoutResId, anchorViewId);
	}

	/**
	 * The anchor is the view anchorViewId of the shown activity, whose layout is layoutResId.
	 */
	public static void showProgressDialog(Context context,
			String message, int layoutResId, int anchorViewId) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.progress_dialog, null);
		progressPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		ImageView imageView = (ImageView) view.findViewById(R.id.loading_image);
		TextView textView = (TextView) view.findViewById(R.id.loading_text);
		textView.setText(message);
		imageView.setBackgroundResource(R.drawable.loading_small);
		Animation anim = AnimationUtils.loadAnimation(context,
				R.anim.rotate_anim);
		imageView.startAnimation(anim);
		// The context must be an Activity; any other Context makes this cast throw
		// ClassCastException.
		View anchorView = ((Activity) context).findViewById(anchorViewId);

		// Gravity.CENTER with 0,0 offsets centers the popup in the window that holds anchorView.
		progressPopup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
	}

	public static boolean isNotEmpty(String text) {
		// Unlike the telephony helpers, this does not trim, so " " counts as not empty.
		return (text != null) && (!"".equals(text));
	}

	public static String getDeviceId(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = "";
		try {
			deviceId = telephonyManager.getDeviceId();
			if (deviceId == null || "".equals(deviceId.trim())) {
				deviceId = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return deviceId;
	}
}
