/*
 * Sends the typed reply. Non-empty text shows a progress dialog and submits a reply request, and
 * its result goes to the activity's reply observer. Empty text only shows a toast.
 */
package unnamed;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.cytaro.activity.CommentsAppReply;

public class ReplyClickListener implements View.OnClickListener{
	
	final CommentsAppReply reply;
	
	public ReplyClickListener(CommentsAppReply reply){
		this.reply = reply;
	}
	
	@Override
	public void onClick(View v) {
		String replyString = CommentsAppReply.getCommentEdit(reply).getText().toString();
		// Empty input sends nothing and leaves the screen open.
		if(replyString!=null && !replyString.equals("")){
			CommentsAppReply.setProgressDialog(reply, ProgressDialog.show(reply, "", "正在发送请求,请稍候..."));
			// Stays 0 when the comment has no replies.
			Integer replyId = 0;
			// Reply to the first reply of the comment if there is one
			if(CommentsAppReply.getComment(reply).replyIds!=null &&
					CommentsAppReply.getComment(reply).replyIds.size() > 0){
				replyId = (Integer) CommentsAppReply.getComment(reply).replyIds.get(0);
			}
			CommentReplyRequest request = new CommentReplyRequest("RE", CommentsAppReply.getComment(reply).id, replyId, replyString);
			// The observer is attached before the request is submitted, so the request's result
			// can reach it.
			request.addObserver(CommentsAppReply.getReplyObserver(reply));
			RequestManager.getInstance().submit(request);
		}else{
			Toast.makeText(CommentsAppReply.getActivityContext(reply), "请输入回复内容",
					Toast.LENGTH_SHORT).show();
		}
	}

}
