/*
 * Builds the context menu for a long-pressed comment view: a header title, then reply (item id 2)
 * and delete (item id 1). The view's tag must hold that comment's TimedRecord, or the cast fails.
 */
package unnamed;

import android.view.ContextMenu;
import android.view.View;

import com.cytaro.activity.CommentsApp;
import com.cytaro.activity.MainApplication;
import com.cytaro.activity.R;

public class CommentMenuListener implements View.OnCreateContextMenuListener {
	final CommentsApp app; 
	
	public CommentMenuListener(CommentsApp app){
		this.app = app;
	}
	
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle(R.string.comments_menu_title);
		// Store comment object in the global object "MainApplication".
		MainApplication.getInstance().setSelectedComment((TimedRecord) v.getTag());
		// The item ids 2 and 1 are what a menu selection handler receives; reply is added first,
		// so it is listed above delete.
		menu.add(0, 2, 0, R.string.comments_menu_reply);
		menu.add(0, 1, 0, R.string.comments_menu_delete);
	}

}
