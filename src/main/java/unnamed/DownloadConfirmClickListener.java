/*
 * Dialog button handler that reads the course selected in the handler's activity and starts its
 * download through the application's download manager.
 */
package unnamed;

import android.content.DialogInterface;

import com.cytaro.activity.MainApplication;
import com.cytaro.activity.SelectCourseActivity;

class DownloadConfirmClickListener implements DialogInterface.OnClickListener {

	final CourseMessageHandler handler;

	DownloadConfirmClickListener( CourseMessageHandler handler ){
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Starts the selected course's download, as CourseDownloadDialogListener does.
		RankedCourse course = SelectCourseActivity.getSelectedItem(handler.activity);
		MainApplication.getInstance().getDownloadManager().startCourseDownload(course.downloadUrl, course);
		// The dialog closes only after the start call returns; if that call throws, it stays open.
		dialog.dismiss();
	}
}
