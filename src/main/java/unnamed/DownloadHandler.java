/*
 * On message 257 from the download manager, looks up the task named by arg1. If the task is
 * finished, it marks the course as downloaded and shows a dialog asking whether to study it. The
 * OK button goes to StartStudyListener and the cancel button to DismissListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.cytaro.activity.MainApplication;
import com.cytaro.activity.R;

class DownloadHandler extends Handler{
	final StudyManager owner;
	DownloadHandler(StudyManager manager){
		owner=manager;
	}
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 257:{
			int id=msg.arg1;
			DownloadInfo info=MainApplication.getInstance().getDownloadManager().getTask(id);
			final  RankedCourse course=(RankedCourse)info.payload;
			if(info.isCompleted()){
				// The flag is set before the dialog appears, so it stays set even if the user
				// cancels.
				course.courseInfo.downFlag_=1;
				String p=course.courseInfo.name_;
				p="课程: "+p+"下载完成，是否进行学习?";
				AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
				builder.setTitle(R.string.app_name)
				.setMessage(p)
				.setCancelable(false)
				.setPositiveButton(R.string.btn_ok, new StartStudyListener(this,course))
				.setNegativeButton(R.string.btn_cancel, new DismissListener(this));
				AlertDialog alert = builder.create();
			   	alert.show();		
			}
			
			}
			break;
		}
	}
}
