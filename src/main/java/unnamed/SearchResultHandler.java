package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cytaro.activity.SearchWordActivity;

public class SearchResultHandler extends Handler {
	final SearchWordActivity activity ;
	
	public SearchResultHandler( SearchWordActivity actv ) {
		activity = actv ;
	}
	
	@Override
	public void handleMessage( Message msg ) {
		// parse out the query word object
		WordQueryRequest reqt = (WordQueryRequest)msg.obj ;		
		// A null request and a failed request both count as failure.
		if ( reqt == null || !reqt.success )
			Toast.makeText(activity, "抱歉，查询失败", Toast.LENGTH_SHORT).show() ;
		else {
			SearchWordActivity.showResultsFor( activity, reqt.getResults() ) ;
		}
		
		// The progress dialog is dismissed on both the success and the failure path.
		DeviceUtils.dismissProgressDialog() ;
		super.handleMessage(msg) ;
	}
}
