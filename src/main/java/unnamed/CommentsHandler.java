package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cytaro.activity.CommentsApp;

import java.util.Collections;

/**
 * The handler class of comments interface.
 */
public class CommentsHandler extends Handler {
	final CommentsApp app;

	public CommentsHandler(CommentsApp app) {
		super();
		this.app = app;
	}

	@Override
	public void handleMessage (Message msg) {
		if (app.getProgressDialog() != null){
			app.getProgressDialog().dismiss();
		}
		ApiRequest request = (ApiRequest)msg.obj;
		switch(request.getCommandType()){
			case 102:
				app.loadComments();
				break;
			default:
				CommentRequest commentRequest = (CommentRequest)msg.obj;
				if (commentRequest.execute()){
					app.clearEditText();
					app.loadComments();
				}
				else{
					if (commentRequest != null && commentRequest.getComments() != null){
						app.getCommentList().clear();
						app.getCommentList().addAll(commentRequest.getComments());
						Collections.sort(app.getCommentList());
						app.getReplyList().clear();
						app.getReplyList().addAll(commentRequest.getReplies());
						Collections.sort(app.getCommentList());
					}
					app.renderComments();
				}
				break;
		}
		super.handleMessage(msg);
	}
}
