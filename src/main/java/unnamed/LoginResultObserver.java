package unnamed;

import android.os.Message;

import java.util.Observable;
import java.util.Observer;

class LoginResultObserver implements Observer{
	final CourseLoginManager owner;
	LoginResultObserver(CourseLoginManager manager){
		owner=manager;
	}

	/**
	 * Uses the same message layout as LoginObserver, but posts to loginResultHandler instead.
	 */
	public void update(Observable observable, Object data) {
		ApiRequest request=(ApiRequest)data;
		Message msg=new Message();
		msg.what=request.getCommandType();
		msg.arg1=request.getStatusCode();
		msg.arg2=request.success?1:0;
		msg.obj=data;
		owner.loginResultHandler.sendMessage(msg);
	}
	
}
