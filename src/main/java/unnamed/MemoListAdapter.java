/*
 * Feeds the activity's word list to a list view, one row per memo. The count and the items come
 * straight from MemoActivity.getWords, and an item's id is its position. getView reuses a recycled
 * row through the holder stored in its tag, or else inflates a new row and caches its views. It
 * then fills in the word, the bracketed phonetic and the meaning.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytaro.activity.MemoActivity;
import com.cytaro.activity.R;

public class MemoListAdapter extends BaseAdapter {
	/**
	 * Holds only the holder of the row currently being filled; each getView call overwrites it.
	 */
	private MemoItemViewHolder holder;
	final MemoActivity activity;
	private LayoutInflater inflater;

	public MemoListAdapter(MemoActivity paramMemoActivity, Context paramContext) {
		this.activity = paramMemoActivity;
		this.inflater = LayoutInflater.from(paramContext);
	}

	@Override
	public int getCount() {
		return MemoActivity.getWords(this.activity).size();
	}

	@Override
	public Object getItem(int paramInt) {
		return MemoActivity.getWords(this.activity).get(paramInt);
	}

	@Override
	public long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		Memo localMemo = (Memo) MemoActivity.getWords(this.activity).get(paramInt);
		if (paramView == null) {
			paramView = this.inflater.inflate(R.layout.word_item, paramViewGroup, false);
			this.holder = new MemoItemViewHolder(this.activity);
			this.holder.labelView = ((TextView) paramView
					.findViewById(R.id.word_label_text));
			this.holder.phoneticView = ((TextView) paramView
					.findViewById(R.id.word_phonetic));
			// The typeface is set only when the row is created, and recycled rows keep it.
			this.holder.phoneticView.setTypeface(MemoActivity.getTypeface(this.activity));
			this.holder.explanationView = ((TextView) paramView
					.findViewById(R.id.word_explaination));
			this.holder.speakerView = ((ImageView) paramView
					.findViewById(R.id.speaker_icon));
			paramView.setTag(this.holder);
		} else {
			this.holder = ((MemoItemViewHolder) paramView.getTag());
		}
		this.holder.labelView.setText(localMemo.getWord());
		String phonetic;
		// An empty phonetic gives empty text instead of bare brackets; a phonetic of ab shows as
		// [ab].
		if (localMemo.getPhonetic().length() > 0)
			phonetic = "[" + localMemo.getPhonetic() + "]";
		else
			phonetic = "";
		this.holder.phoneticView.setText(phonetic);
		this.holder.explanationView.setText(localMemo.getMeaning());
		this.holder.speakerView.setBackgroundResource(R.drawable.speaker);
		return paramView;
	}
}
