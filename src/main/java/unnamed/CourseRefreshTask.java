/*
 * Timer task that posts message 256 to the activity's update handler on each run. The course-list
 * refresh for 256 therefore runs on the handler's thread, not on the timer's thread.
 */
package unnamed;

import android.os.Message;

import com.cytaro.activity.SelectCourseActivity;

import java.util.TimerTask;

public class CourseRefreshTask extends TimerTask {
	final SelectCourseActivity activity ;
	
	private CourseRefreshTask( SelectCourseActivity actv ) {
		activity = actv ;
	}

	public CourseRefreshTask( SelectCourseActivity actv, CourseContextMenuListener listener ) {
		this( actv ) ;
	}

	@Override
	public void run() {
		Message msg = new Message() ;
		msg.what = 256 ;
		SelectCourseActivity.getUpdateHandler(activity).sendMessage(msg) ;
	}
}
