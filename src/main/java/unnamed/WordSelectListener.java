package unnamed;

import android.view.View;
import android.widget.TextView;

import com.cytaro.activity.R;
import com.cytaro.activity.WordFilterActivity;

public class WordSelectListener implements View.OnClickListener
{
	final WordFilterActivity activity;
	
	public WordSelectListener(WordFilterActivity wordFilterActivity)
	{
		activity = wordFilterActivity;
	}

	public void onClick(View v) {
		// The position tag must be an Integer or unboxing fails. The result is position plus one,
		// e.g. index 0 returns 1, so no pick reads as code 0.
		TextView rxTextView = (TextView)v;
		// change clicked area color to gray
		rxTextView.setTextColor(0xe8999999);
		// get item position
		int clickIndex = (Integer)v.getTag(R.id.tag_word_position);
		// send return value and finish
		activity.setResult(clickIndex + 1);
		activity.finish();
	}
	
}
