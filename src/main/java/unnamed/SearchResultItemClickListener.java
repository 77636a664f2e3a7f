/*
 * Shows the details of a tapped search result. The view takes focus from the touch, then its tag,
 * which must hold a WordEx, is displayed through the activity.
 */
package unnamed;

import android.view.View;

import cn.Cytaro.DataAccess.WordEx;

import com.cytaro.activity.SearchWordActivity;

public class SearchResultItemClickListener implements View.OnClickListener {
	final SearchWordActivity activity ;
	
	public SearchResultItemClickListener( SearchWordActivity actv ) {
		activity = actv ;
	}
	
	@Override
	public void onClick(View v) {
		v.setFocusable(true);
		v.requestFocusFromTouch();

		WordEx word = (WordEx)v.getTag() ;
		SearchWordActivity.displayWordFor(activity, word) ;
	}
}
