/*
 * Applies a finished request to the comments screen on the handler's thread. It first dismisses
 * any progress dialog. Then it refreshes, clears the input and refreshes after an upload, or
 * replaces the cached comment and reply lists with the fetched ones, sorts them and redraws.
 */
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
		if (CommentsApp.getProgressDialog(app) != null){
			CommentsApp.getProgressDialog(app).dismiss();
		}
		ApiRequest request = (ApiRequest)msg.obj;
		// Command type 102 only triggers a refresh; every other type must be a CommentRequest,
		// because the default branch casts to it.
		switch(request.getCommandType()){
			case 102:
				CommentsApp.refreshComments(app);
				break;
			default:
				CommentRequest commentRequest = (CommentRequest)msg.obj;
				if (commentRequest.isUpload()){
					CommentsApp.clearInput(app);
					CommentsApp.refreshComments(app);
				}
				else{
					if (commentRequest != null && commentRequest.getComments() != null){
						// The lists are cleared and then refilled, so a fetch replaces rather than
						// merges, and sorting uses the elements' natural order. A null comment
						// list keeps the old lists, but the screen is still redrawn.
						CommentsApp.getCommentList(app).clear();
						CommentsApp.getCommentList(app).addAll(commentRequest.getComments());
						Collections.sort(CommentsApp.getCommentList(app));
						CommentsApp.getReplyList(app).clear();
						CommentsApp.getReplyList(app).addAll(commentRequest.getReplies());
						Collections.sort(CommentsApp.getReplyList(app));
					}
					CommentsApp.showComments(app);
				}
				break;
		}
		super.handleMessage(msg);
	}
}
