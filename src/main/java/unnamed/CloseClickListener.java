/*
 * Click listener that calls finish on the CommentsApp it was built with.
 */
package unnamed;

import android.view.View;

import com.cytaro.activity.CommentsApp;

public class CloseClickListener implements View.OnClickListener {
	final CommentsApp app;
	
	public CloseClickListener(CommentsApp app){
		this.app = app;
	}
	
	public void onClick(View v){
		app.finish();
	}
}
