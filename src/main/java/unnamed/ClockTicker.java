/*
 * Writes the current time into the widget's clock view as zero-padded HH:MM and reposts itself
 * every five seconds through the widget's handler, until stop removes it.
 */
package unnamed;

import android.text.format.Time;

class ClockTicker implements Runnable {

	final ClockBatteryWidget widget;

			ClockTicker(ClockBatteryWidget widget) {
			this.widget = widget;
		}

        @Override
        public void run() {

                Time currentTime = new Time();
                currentTime.setToNow();

                int hour = currentTime.hour;
                int minute = currentTime.minute;

                widget.clockView.setText(String.format("%02d", hour) + ":" + String.format("%02d", minute));

                widget.handler.postDelayed(widget.clockTicker, 5000);

        }

};
