/*
 * Row click handler for a CustomListPreference dialog: it checks the one radio button whose id
 * equals index, stores entryValues[index] as the value, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioButton;

import java.util.Iterator;

class RadioRowClickListener implements View.OnClickListener {

	final CustomListPreferenceAdapter adapter;

	final int index;

	RadioRowClickListener(CustomListPreferenceAdapter listPreferenceAdapter,
			int radioButtonId) {
		this.adapter = listPreferenceAdapter;
		this.index = radioButtonId;
	}

	public void onClick(View view) {
		Iterator iterator = this.adapter.preference.rButtonList
				.iterator();
		while (iterator.hasNext()) {
			RadioButton radioButton = (RadioButton) iterator.next();
			// Radio button ids must equal their positions in entryValues; for index 2, the button
			// with id 2 is checked and entryValues[2] is saved.
			if (radioButton.getId() == this.index) {
				radioButton.setChecked(true);
			} else {
				radioButton.setChecked(false);
			}
		}

		String value = this.adapter.preference.entryValues[this.index]
				.toString();
		this.adapter.preference.setValue(value);
		
		DialogInterface dialog = this.adapter.preference
				.getDialog();

		dialog.dismiss();
	}
}
