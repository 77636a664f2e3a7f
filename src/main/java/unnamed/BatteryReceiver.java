/*
 * Receives battery-change broadcasts and copies the reported charge into the level of the battery
 * view's background drawable, so a level-aware drawable redraws to match.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

class BatteryReceiver extends BroadcastReceiver {

        final ClockBatteryWidget widget;

        BatteryReceiver(ClockBatteryWidget widget) {
			super();
			this.widget = widget;
		}

		@Override
        public void onReceive(Context context, Intent intent) {
                Bundle b = intent.getExtras();
                int level = b.getInt("level");

                // The widget creates this receiver only when its battery view is non-null, so the
                // view exists here.
                Drawable gradientDrawable = widget.batteryView.getBackground();

                gradientDrawable.setLevel(level);
        }
};
