/*
 * Positive-button handler that starts downloading the course given at construction, using that
 * course's download URL and the application's download manager, then closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.cytaro.activity.MainApplication;
import com.cytaro.activity.SelectCourseActivity;

public class CourseDownloadDialogListener implements DialogInterface.OnClickListener {
	final SelectCourseActivity activity ;
    final RankedCourse course ;
    
	public CourseDownloadDialogListener( SelectCourseActivity actv, RankedCourse vl ) {
		activity = actv ;
		course = vl ;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MainApplication.getInstance().getDownloadManager().startCourseDownload(course.downloadUrl, course);	
		dialog.dismiss();
	}
}
