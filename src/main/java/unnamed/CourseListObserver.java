/*
 * Passes course API results from an observed request to the activity's update handler. The message
 * carries the command type in what and the request itself in obj, so the result is handled on the
 * handler's thread rather than the notifying one.
 */
package unnamed;

import android.os.Message;

import com.cytaro.activity.SelectCourseActivity;

import java.util.Observable;
import java.util.Observer;

public class CourseListObserver implements Observer {
	final SelectCourseActivity activity ;
	
	private CourseListObserver( SelectCourseActivity actv ) {
		activity = actv ;
	}

	public CourseListObserver( SelectCourseActivity actv, CourseContextMenuListener listener ) {
		this( actv ) ;
	}

	@Override
	public void update(Observable observable, Object data) {
		ApiRequest req = (ApiRequest)data ;
		Message msg = new Message() ;
		msg.what = req.getCommandType() ;
		msg.obj = req ;
		SelectCourseActivity.getUpdateHandler(activity).sendMessage(msg) ;
	}
}
