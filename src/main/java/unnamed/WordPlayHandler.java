/*
 * Runs word display steps on MainActivity's handler thread. Message 1 shows the bottom bar, moves
 * to the next word and posts a notification, and message 2 redraws the current word.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cytaro.activity.MainActivity;

public class WordPlayHandler extends Handler {
	final MainActivity activity;

	public WordPlayHandler(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.showBottomBar(4);
			// When showNextWord returns false, the play thread is given error code -1 and the
			// method returns before super.handleMessage, so no notification is posted.
			if (!activity.showNextWord()) {
				// if it is the end of the course
				activity.playThread.setErrorCode(-1);
				return;
			} else {
				activity.showNotification();
				// The word is read after showNextWord has advanced, so the log shows the new
				// current word.
				Log.i("MainActivity", "--------->"
						+ MainActivity.getCourseManager(activity).getCurrentWord().word);
			}

			break;
		case 2:
			activity.showCurrentWord();
			break;
		}
		super.handleMessage(msg);
	}

}
