/*
 * Finishes the course selection screen, first setting a default course when the application has
 * none chosen.
 */
package unnamed;

import android.view.View;

import com.cytaro.activity.MainApplication;
import com.cytaro.activity.R;
import com.cytaro.activity.SelectCourseActivity;

public class CourseCloseClickListener implements View.OnClickListener {
	final SelectCourseActivity activity ;
	
	public CourseCloseClickListener( SelectCourseActivity actv ) {
		activity = actv ;
	}

	@Override
	public void onClick(View v) {
		// The fallback runs only when no course is set and the default code resolves to a name. A
		// name with no matching course leaves the course unset.
		if ( MainApplication.getInstance().getCourse() == null && 
				SelectCourseActivity.getCourseNameByCode(activity.getString(R.string.default_course_name)) != null ) {
			RankedCourse course = activity.findCourseByName( SelectCourseActivity.getCourseNameByCode(activity.getString(R.string.default_course_name)) ) ;
			if ( course != null )
				MainApplication.getInstance().setCourse( course.courseInfo ) ;
		}
		
		activity.finish() ;
	}

}
