/*
 * Hides the activity's hint view on click, using GONE so the hint also gives up its layout space.
 */
package unnamed;

import android.view.View;

import com.cytaro.activity.WordFilterActivity;

public class WordHintDismissListener implements View.OnClickListener
{
    final WordFilterActivity activity;

	public WordHintDismissListener(WordFilterActivity wordFilterActivity)
	{
		activity = wordFilterActivity;
	}

	@Override
	public void onClick(View v) {
		WordFilterActivity.getWarmHint(activity).setVisibility(View.GONE);
	}
}
