/*
 * Click handler that toggles whether a word is excluded. It reads the WordRecord tagged on the
 * view and sets its score through the remote record service. It restyles the view and updates the
 * record's lastRatio_.
 */
package unnamed;

import android.os.RemoteException;
import android.view.View;
import android.widget.TextView;

import cn.Cytaro.Algorithm.WordRecord;

import com.cytaro.activity.R;
import com.cytaro.activity.WordFilterActivity;

public class WordToggleListener implements View.OnClickListener
{
	final WordFilterActivity activity;
	
	public WordToggleListener(WordFilterActivity wordFilterActivity)
	{
		activity = wordFilterActivity;
	}

	@SuppressWarnings("SpellCheckingInspection")
	public void onClick(View v) {
		WordRecord record = (WordRecord)v.getTag(R.id.tag_word_info);
		if (record != null) {
			try {
				// A lastRatio_ of -100 marks the word removed; any other value means this click
				// removes it, e.g. 0 becomes -100 and the text turns gray.
				boolean remove = (record.lastRatio_ != -100);
				TextView view = (TextView)v;
				// toggle remove state
				WordFilterActivity.recordService.setWordScore(record.word_, remove ? -100 : 0);
				// update view color
				view.setBackgroundResource(remove ? R.drawable.word_line_del : R.drawable.word_line_sel);
				view.setTextColor(remove ? 0xe8999999 : 0xcfffffff);
				// The local record changes only after the remote call, so a RemoteException leaves
				// the view and record as they were.
				record.lastRatio_ = remove ? -100 : 0;
			} catch (RemoteException ex) {
				ex.printStackTrace();
			}
		}
	}
	
}
