package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cytaro.activity.R;
import com.cytaro.utils.IconListPreference;

public class IconListAdapter extends BaseAdapter {
	final IconListPreference preference;
	Context context;

	public IconListAdapter(IconListPreference preference, Context ctx) {
		super();
		this.preference = preference;
		context = ctx;
	}

	public int getCount() {
		return preference.entries.length;
	}

	/**
	 * Returns the position itself rather than an entry.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row is bound again to this position. The holder binds that position's text,
		// icon and radio button, and registers the button in rButtonList.
		if (convertView == null) {
			convertView = preference.mInflater.inflate(
					R.layout.icon_list_preference_item, parent, false);
			convertView.setClickable(true);
		}
		convertView.setTag(new IconListViewHolder(this, context,
				convertView, position));
		convertView.setOnClickListener(new IconItemClickListener(this,
				position));
		return convertView;
	}
}
