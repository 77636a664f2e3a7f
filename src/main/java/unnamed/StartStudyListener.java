/*
 * Positive-button listener for the download-complete dialog. It closes the dialog and posts
 * message 2, carrying the downloaded course's CourseInfo, to the StudyManager callback reached
 * through the DownloadHandler.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Message;

class StartStudyListener implements DialogInterface.OnClickListener {
	final DownloadHandler parent;
	final RankedCourse item;
	StartStudyListener(DownloadHandler manager,RankedCourse course) {
		parent = manager;
		item=course;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 0;					
		msg.obj = item.courseInfo;
		parent.owner.callback.sendMessage(msg);																
	}	
}
