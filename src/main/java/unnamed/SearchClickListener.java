/*
 * Search button handler that hides the soft keyboard using the search field's window token, then
 * searches for the field's current text.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cytaro.activity.SearchWordActivity;

// search button on click
public class SearchClickListener implements View.OnClickListener {
	final SearchWordActivity activity ;
	
	public SearchClickListener( SearchWordActivity actv ) {
		activity = actv ;
	}

	@Override
	public void onClick(View v) {
		// hide soft input panel
		InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE) ;
		imm.hideSoftInputFromWindow( SearchWordActivity.getSearchEdit(activity).getWindowToken(), 0 ) ;

		// perform search
		String word = SearchWordActivity.getSearchEdit(activity).getText().toString() ;

		// Only a null word is filtered here, so an empty field is still passed to searchFor.
		if ( word != null )
			SearchWordActivity.searchFor(activity, word) ;
	}
}
