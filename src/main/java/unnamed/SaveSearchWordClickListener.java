package unnamed;

import android.view.View;

import cn.Cytaro.DataAccess.WordEx;

import com.cytaro.activity.MainApplication;
import com.cytaro.activity.SearchWordActivity;

public class SaveSearchWordClickListener implements View.OnClickListener {
	final SearchWordActivity activity ;
	
	public SaveSearchWordClickListener( SearchWordActivity actv ) {
		activity = actv ;
	}

	@Override
	public void onClick(View v) {
        // This plays the voice of the word held in the label's tag. Nothing is saved here.
        WordEx word = (WordEx)SearchWordActivity.getWordLabel(activity).getTag() ;
        MainApplication.getInstance().playWordVoice(word);
	}

}
