/*
 * Handles a click by adding the word held as the tag of the activity's word label to WordBook,
 * then showing a short toast to confirm it. The tag must hold a WordEx.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import cn.Cytaro.DataAccess.WordEx;

import com.cytaro.activity.SearchWordActivity;

public class AddWordToVocabularyClickListener implements View.OnClickListener {
	final SearchWordActivity activity ;
	
	public AddWordToVocabularyClickListener( SearchWordActivity actv ) {
		activity = actv ;
	}

	//添加单词到生词列表
	@Override
	public void onClick(View v) {
		WordBook.addWord((WordEx)SearchWordActivity.getWordLabel(activity).getTag());
		
		Toast.makeText( activity.getApplicationContext(), "成功添加到生词本", Toast.LENGTH_SHORT).show();	
	}

}
