/*
 * Handles a click by showing a short confirmation toast and then adding the course manager's
 * current word to WordBook.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.cytaro.activity.MainActivity;

public class AddToVocabClickListener implements View.OnClickListener {
	final MainActivity activity;

	public AddToVocabClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		Toast.makeText(activity.getApplicationContext(), "成功添加到生词本",
				Toast.LENGTH_SHORT).show();
		WordBook.addWord(MainActivity.getCourseManager(activity).getCurrentWord());

	}

}
