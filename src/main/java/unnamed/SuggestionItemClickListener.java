/*
 * Handles a tap on a suggestion list. It searches for the string at the tapped position, then
 * dismisses the activity's voice dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cytaro.activity.SearchWordActivity;

import java.util.ArrayList;

public class SuggestionItemClickListener implements AdapterView.OnItemClickListener {
	final SearchWordActivity activity ;
	final ArrayList items ;
	
	public SuggestionItemClickListener( SearchWordActivity actv, ArrayList is ) {
		activity = actv ;
		items = is ;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
        // position indexes the items list given at construction, so that list must match the
        // adapter's order and hold Strings.
        String word = (String)items.get(position) ;
        SearchWordActivity.searchFor(activity, word) ;
        SearchWordActivity.getVoiceDialog(activity).dismiss() ;
	}

}
