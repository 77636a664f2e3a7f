/*
 * Confirms a course choice. It makes the given course the application's current course, closes the
 * dialog and finishes the activity with result code 4097 for its caller.
 */
package unnamed;

import android.content.DialogInterface;

import com.cytaro.activity.MainApplication;
import com.cytaro.activity.SelectCourseActivity;

public class CourseSelectDialogListener implements DialogInterface.OnClickListener {
	final SelectCourseActivity activity ;
	final RankedCourse course ;
	
	public CourseSelectDialogListener( SelectCourseActivity actv, RankedCourse vl ) {
		activity = actv ;
		course = vl ;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MainApplication.getInstance().setCourse( course.courseInfo ) ;
		dialog.dismiss() ;
		activity.setResult(4097) ;
		activity.finish() ;
	}
}
