/*
 * Adapter over a CustomListPreference's entries: the count is the entries array length, and both
 * item and item id are the position itself. Each newly inflated row gets a holder tag and a click
 * listener bound to its position, and that listener stores the entry's value.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cytaro.activity.R;
import com.cytaro.utils.CustomListPreference;

public class CustomListPreferenceAdapter extends BaseAdapter {
	final CustomListPreference preference;
	Context context;

	public CustomListPreferenceAdapter(CustomListPreference preference, Context ctx) {
		super();
		this.preference = preference;
		context = ctx;
	}

	public int getCount() {
		return preference.entries.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// As in IconListAdapter, a row is bound once, when it is inflated.
		if (convertView == null) {
			convertView = preference.mInflater.inflate(
					R.layout.custom_list_preference_row, parent, false);
			convertView.setTag(new RadioRowHolder(this, convertView, position));
			// The row is made clickable so taps anywhere on it reach the listener.
			convertView.setClickable(true);
			convertView.setOnClickListener(new RadioRowClickListener(this,
					position));
		}
		return convertView;
	}
}
