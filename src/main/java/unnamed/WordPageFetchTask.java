/*
 * Runnable that fetches a page through the activity and reports the outcome to its handler:
 * message 1 on success, 2 on failure.
 */
package unnamed;

import com.cytaro.activity.WordFilterActivity;

public class WordPageFetchTask implements Runnable
{
 	final WordFilterActivity activity;

	public WordPageFetchTask(WordFilterActivity wordFilterActivity)
	{
		activity = wordFilterActivity;
	}
	
	@Override
	public void run() {
		if (activity.fetchPage())
			WordFilterActivity.getHandler(activity).sendEmptyMessage(1);
		else 
			WordFilterActivity.getHandler(activity).sendEmptyMessage(2);
	}
}
