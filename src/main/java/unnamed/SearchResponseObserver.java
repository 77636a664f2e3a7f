/*
 * Posts each finished search request to the search screen's handler as message 0, with the request
 * in obj, so results are handled on the handler's thread. what is always 0, whatever the request's
 * command type.
 */
package unnamed;

import android.os.Message;

import com.cytaro.activity.SearchWordActivity;

import java.util.Observable;
import java.util.Observer;

public class SearchResponseObserver implements Observer {
	final SearchWordActivity activity ;
	
	private SearchResponseObserver( SearchWordActivity actv ) {
		activity = actv ;
	}

	public SearchResponseObserver( SearchWordActivity actv, AddWordToVocabularyClickListener listener ) {
		this( actv ) ;
	}

	@Override
	public void update(Observable observable, Object data) {
		ApiRequest req = (ApiRequest)data ;
		Message msg = new Message() ;
		msg.what = 0 ;
		msg.obj = req ;
		SearchWordActivity.getHandler(activity).sendMessage(msg) ;
	}

}
