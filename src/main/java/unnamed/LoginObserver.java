package unnamed;

import android.os.Message;

import java.util.Observable;
import java.util.Observer;

class LoginObserver implements Observer{
	final CourseLoginManager owner;
	LoginObserver(CourseLoginManager manager){
		owner=manager;
	}

	/**
	 * Hands the request to loginHandler: what is the command type, arg1 the status code and arg2 1
	 * on success.
	 */
	public void update(Observable observable, Object data) {
		ApiRequest request=(ApiRequest)data;
		Message msg=new Message();
		msg.what=request.getCommandType();
		msg.arg1=request.getStatusCode();
		msg.arg2=request.success?1:0;
		msg.obj=data;
		owner.loginHandler.sendMessage(msg);
	}
	
}
