package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cytaro.activity.R;

class IconListViewHolder {
	final IconListAdapter adapter;

	private TextView titleView = null;
	private ImageView iconView = null;
	private RadioButton radioButton = null;

	IconListViewHolder(IconListAdapter adapter, Context ctx,
			View convertView, int position) {
		this.adapter = adapter;

		this.titleView = ((TextView) convertView
				.findViewById(R.id.list_item_text));
		this.titleView.setText(adapter.preference.entries[position]);

		this.iconView = ((ImageView) convertView
				.findViewById(R.id.list_item_icon));
		if (this.iconView != null)
			adapter.preference.setThemeIcon(ctx, this.iconView,
					adapter.preference.entryValues[position].toString());
		// A recycled row's button lost its layout id to setId below, so its old holder gives it.
		IconListViewHolder recycled = (IconListViewHolder) convertView.getTag();
		this.radioButton = recycled != null ? recycled.radioButton : ((RadioButton) convertView
				.findViewById(R.id.list_item_radio_button));
		// The id doubles as the index into entryValues for both click listeners.
		this.radioButton.setId(position);
		// Checks only the row whose value matches case-insensitively. A null value leaves every row
		// unchecked. A recycled row's old listener is dropped first, so this is no selection.
		this.radioButton.setOnCheckedChangeListener(null);
		this.radioButton.setChecked((adapter.preference.getValue() != null)&&(adapter.preference.getValue().equalsIgnoreCase(
				adapter.preference.entryValues[position].toString())));
		// Every button goes into the shared list so that checking one can uncheck the rest.
		adapter.preference.rButtonList
				.add(this.radioButton);
		this.radioButton
				.setOnCheckedChangeListener(new IconListCheckedListener(this, adapter));
	}

}
