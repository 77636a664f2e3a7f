/*
 * Touch listener on the word list scroll view that requests the next page when the view is
 * scrolled to the bottom.
 */
package unnamed;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.cytaro.activity.WordFilterActivity;

public class WordListTouchListener implements View.OnTouchListener
{
	final WordFilterActivity activity;
	
	public WordListTouchListener(WordFilterActivity wordFilterActivity)
	{
		activity = wordFilterActivity;
	}

	public boolean onTouch(View v, MotionEvent event) {
    	// Bottom is reached when content height is at most scrollY plus viewport height: 2000 <=
    	// 1200 + 800 triggers a request.
    	if (WordFilterActivity.getWordLayout(activity).getMeasuredHeight() <=
    			WordFilterActivity.getScrollView(activity).getScrollY() + WordFilterActivity.getScrollView(activity).getHeight()) {
    		Log.i("------>", "already scroll to bottom");
    		WordFilterActivity.requestNextPage(activity);
    	}
		// Returning false leaves the touch to the scroll view, so scrolling still works.
		return false;
	}
	
}
