/*
 * Binds one row of the custom list preference dialog. It shows the entry text and, when
 * descriptions exist, the description for its position. It checks the radio button when the
 * current value matches that entry ignoring case, and it registers the button in the shared list
 * with a RadioCheckListener.
 */
package unnamed;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cytaro.activity.R;

class RadioRowHolder {

	final CustomListPreferenceAdapter adapter;

	private TextView textView = null;
	private TextView descView = null;
	private RadioButton radioButton = null;

	RadioRowHolder(CustomListPreferenceAdapter adapter, View row, int position) {

		this.adapter = adapter;

		textView = (TextView) row
		        .findViewById(R.id.custom_list_view_row_text_view);

		textView.setText(adapter.preference.entries[position]);

		descView = (TextView) row
		        .findViewById(R.id.custom_list_view_row_desc_view);

		
		if (adapter.preference.descs!= null) {
			descView.setText(adapter.preference.descs[position]);
		}

		radioButton = (RadioButton) row
		        .findViewById(R.id.custom_list_view_row_radio_button);
		// The row position becomes the button's view id, which RadioCheckListener reads back as an
		// index into entryValues.
		radioButton.setId(position);

		if (adapter.preference.getValue() != null && (adapter.preference.getValue().equalsIgnoreCase(adapter.preference.entryValues[position].toString()))) {
			// The button is checked before its listener is attached, so this initial check neither
			// sets the value nor dismisses the dialog.
			radioButton.setChecked(true);
		}
		adapter.preference.rButtonList.add(radioButton);

		radioButton.setOnCheckedChangeListener(new RadioCheckListener(this,
		        adapter));

	}

}
