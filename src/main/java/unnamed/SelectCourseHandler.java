/*
 * After the service is bound, loads StudyManager's current course and then posts message 1 with
 * arg1 0 to its callback, even when loading failed.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class SelectCourseHandler extends Handler{
	final StudyManager owner;
	SelectCourseHandler(StudyManager manager){
		owner=manager;
	}
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 0:{
			owner.selectCourse(owner.courseInfo);
			Message newMsg=new Message();
			newMsg.what=1;
			newMsg.arg1=0;
			owner.callback.sendMessage(newMsg);
			}
			break;		
		}
	}
}
