/*
 * Passes each request result it is notified of to the activity's handler as a Message with what 0,
 * so the result is handled on that handler's thread.
 */
package unnamed;

import android.os.Message;

import com.cytaro.activity.CommentsAppReply;

import java.util.Observable;
import java.util.Observer;

public class ReplyObserver  implements Observer {
	
	final CommentsAppReply reply;
	
	private ReplyObserver(CommentsAppReply reply){
		this.reply = reply;
	}
	
	public ReplyObserver(CommentsAppReply reply,ReplyHandler replyHandler){
		this(reply);
	}

	@Override
	public void update(Observable observable, Object data) {
		ApiRequest response = (ApiRequest) data;
		Message msg = new Message();
		msg.what = 0;
		msg.obj = response;
		CommentsAppReply.getHandler(reply).sendMessage(msg);
	}

}
