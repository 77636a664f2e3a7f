package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.Cytaro.DataAccess.CourseInfo;

import com.cytaro.activity.MainActivity;

/**
 * Message 1 moves to the next word. Message 2 loads the CourseInfo carried in obj.
 */
public class MainCourseHandler extends Handler {
	final MainActivity activity;

	public MainCourseHandler(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.startNextWord();
			break;
		case 2:
			// Senders of message 2 must put a CourseInfo in obj, or the cast throws.
			CourseInfo ci = (CourseInfo) msg.obj;
			// A loaded course starts at its first word, as the first load does through message 1.
			if (MainActivity.loadCourseOf(activity, ci))
				activity.startNextWord();
			break;
		}
		super.handleMessage(msg);
	}

}
