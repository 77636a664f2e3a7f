/*
 * Cancel button handler for the word search screen that just finishes the activity.
 */
package unnamed;

import android.view.View;

import com.cytaro.activity.SearchWordActivity;

public class SearchCancelClickListener implements View.OnClickListener {
	final SearchWordActivity activity ;
	
	public SearchCancelClickListener( SearchWordActivity actv ) {
		activity = actv ;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish() ;
	}

}
