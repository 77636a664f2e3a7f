/*
 * Handles a reply result. It dismisses any open progress dialog, then either clears the input and
 * finishes with result 1 on success, or shows a failure toast.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cytaro.activity.CommentsAppReply;

public class ReplyHandler extends Handler {
	
	final CommentsAppReply reply;

	public ReplyHandler(CommentsAppReply reply){
		this.reply = reply;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if(CommentsAppReply.getProgressDialog(reply) != null){
			CommentsAppReply.getProgressDialog(reply).dismiss();
		}
		
		// msg.obj holds the request object that ReplyObserver posted.
		CommentReplyRequest response = (CommentReplyRequest) msg.obj;
		if(response.success){
			CommentsAppReply.clearInput(reply);
			reply.setResult(1);
			reply.finish();
		}else{
			Toast.makeText(CommentsAppReply.getActivityContext(reply), "回复内容失败！",
					Toast.LENGTH_SHORT).show();
		}
		
		super.handleMessage(msg);
	}

}
