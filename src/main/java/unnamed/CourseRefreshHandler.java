/*
 * Handler that reloads the course screen's courses on every message it receives, whatever its what
 * value, then passes the message on to the default handling.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cytaro.activity.SelectCourseActivity;

public class CourseRefreshHandler extends Handler {
	final SelectCourseActivity activity ;
	
	public CourseRefreshHandler( SelectCourseActivity actv ) {
		activity = actv ;
	}
	
	@Override
	public void handleMessage( Message msg ) {
		SelectCourseActivity.reloadCourses( activity ) ;
		super.handleMessage(msg);
	}
}
