/*
 * Click handler on the search screen that plays the voice of the word shown there through the
 * application's playWordVoice.
 */
package unnamed;

import android.view.View;

import cn.Cytaro.DataAccess.WordEx;

import com.cytaro.activity.MainApplication;
import com.cytaro.activity.SearchWordActivity;

public class PlayWordVoiceClickListener implements View.OnClickListener {
	final SearchWordActivity activity ;
	
	public PlayWordVoiceClickListener( SearchWordActivity actv ) {
		activity = actv ;
	}

	@Override
	public void onClick(View v) {
        // Plays the voice of the word held in the label's tag.
        WordEx word = (WordEx)SearchWordActivity.getWordLabel(activity).getTag() ;
        // The cast above requires the label's tag to be a WordEx or null; any other type throws.
        MainApplication.getInstance().playWordVoice(word);
	}

}
