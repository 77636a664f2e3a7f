/*
 * Drives two optional text views: a battery view updated from battery broadcasts and a clock view
 * refreshed by a runnable that reposts itself. Call init first, because it decides which parts
 * exist. Then start registers and posts them, and stop undoes both. Each part is created only when
 * its view is non-null.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.widget.TextView;

public class ClockBatteryWidget {

	private Context context = null;

	private BatteryReceiver batteryReceiver = null;

	TextView batteryView = null;
	TextView clockView = null;
	Handler handler = null;
	Runnable clockTicker = null;
	
	public ClockBatteryWidget() {
	}

	public void start() {

		if (batteryReceiver != null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_BATTERY_CHANGED);
			context.registerReceiver(batteryReceiver, filter);
		}

		if ((handler != null) && (clockTicker != null)) {
			handler.post( clockTicker);
		}

	}

	public void init(Context context,TextView batteryView,TextView clockView) {

		this.context = context;
		this.batteryView = batteryView;
		this.clockView = clockView;

		if (this.batteryView != null) {
			batteryReceiver = new BatteryReceiver(this);
		}		

		if (this.clockView != null) {
			handler = new Handler();
			clockTicker = new ClockTicker(this);
		}

	}

	public void stop() {

		// start and stop must be paired, because unregistering a receiver that was never
		// registered throws.
		if (batteryReceiver != null) {
			context.unregisterReceiver(batteryReceiver);
		}

		if ((handler != null) && (clockTicker != null)) {
			handler.removeCallbacks( clockTicker);
		}

	}

}
