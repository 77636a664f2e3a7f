/*
 * Observer that takes the finished ApiRequest passed as notification data and posts it, with what
 * set to 0, to the comments screen's handler, moving result handling onto that handler's thread.
 */
package unnamed;

import android.os.Message;

import com.cytaro.activity.CommentsApp;

import java.util.Observable;
import java.util.Observer;

public class CommentsObserver implements Observer {

	final CommentsApp app;
	
	private CommentsObserver(CommentsApp app){
		this.app = app;
	}
	
	public CommentsObserver(CommentsApp app, CommentsHandler handler){
		this(app);
	}
	
	public void update(Observable observable, Object data) {
		ApiRequest request = (ApiRequest)data;
		Message msg = new Message();
		msg.what = 0;
		msg.obj = request;
		CommentsApp.getHandler(app).sendMessage(msg);
	}
	
}
