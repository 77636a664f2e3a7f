package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cytaro.activity.WordFilterActivity;

@SuppressWarnings("CanBeFinal")
public class WordFilterHandler extends Handler
{
	final WordFilterActivity activity;
	
	public WordFilterHandler(WordFilterActivity wordFilterActivity)
	{
		activity = wordFilterActivity;
	}

	/**
	 * what 0 comes after the service connects; 1 and 2 come from WordPageFetchTask when a page
	 * fetch succeeds or fails.
	 */
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 0: 
			// load first page
			if (WordFilterActivity.getPageIndex(activity) == 0) {
				// Runs only while the page index is 0, so a repeated connect does not reload the
				// count or the first page.
				WordFilterActivity.setTotalRecords(activity, activity.queryTotalRecords());
				WordFilterActivity.requestNextPage(activity);
			}
			break;
		case 1: 
			// update ui
			WordFilterActivity.finishPageLoad(activity);
			break;
		case 2: 
			// error occur; enable loading
			WordFilterActivity.getWordLayout(activity).removeView(WordFilterActivity.getLoadingView(activity));
			WordFilterActivity.setLoading(activity, false);
			break;
		}
	}
}
