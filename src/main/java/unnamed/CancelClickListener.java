/*
 * Closes the reply screen without sending anything, setting result code 0 so the caller sees a
 * cancellation.
 */
package unnamed;

import android.view.View;

import com.cytaro.activity.CommentsAppReply;

public class CancelClickListener implements View.OnClickListener{

	final CommentsAppReply reply;
	
	public CancelClickListener(CommentsAppReply reply){
		this.reply = reply;
	}
	
	@Override
	public void onClick(View v) {
		reply.setResult(0);
		reply.finish();
	}

}
