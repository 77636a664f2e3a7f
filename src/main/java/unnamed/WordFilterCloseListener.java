/*
 * Click handler that finishes the word filter activity, closing the screen.
 */
package unnamed;

import android.view.View;

import com.cytaro.activity.WordFilterActivity;

public class WordFilterCloseListener implements View.OnClickListener
{
	final WordFilterActivity activity;
	
	public WordFilterCloseListener(WordFilterActivity wordFilterActivity)
	{
		activity = wordFilterActivity;
	}

	public void onClick(View v)
	{
		activity.finish();
	}
}
