/*
 * Send-button handler. Empty input only shows a short toast. Otherwise it shows a progress dialog,
 * creates a CommentRequest with first argument -1 and the typed text, subscribes the screen's
 * CommentsObserver and submits the request. The dialog stays up until CommentsHandler dismisses it
 * when the result message arrives.
 */
package unnamed;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.cytaro.activity.CommentsApp;

public class SendCommentListener implements View.OnClickListener {
	final CommentsApp app;
	
	public SendCommentListener(CommentsApp app){
		this.app = app;
	}
	
	public void onClick(View v){
		String comment = CommentsApp.getCommentEdit(app).getText().toString();
		if (comment == null || comment.equals(""))
			Toast.makeText(CommentsApp.getActivityContext(app), 
				"请输入留言内容", Toast.LENGTH_SHORT).show();
		else{
			CommentsApp.setProgressDialog(app, ProgressDialog.show(app, "", "正在发送请求,请稍候..."));
			final CommentRequest request = new CommentRequest(-1, comment);
			request.addObserver(CommentsApp.getCommentsObserver(app));
			RequestManager.getInstance().submit(request);
		}
	}
}
