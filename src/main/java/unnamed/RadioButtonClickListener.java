package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioButton;

import java.util.Iterator;

class RadioButtonClickListener implements View.OnClickListener {

	final CustomListPreferenceAdapter preference;

	/**
	 * Used both as the id of the button to check and as the index into entryValues, so button ids
	 * must equal their entry positions.
	 */
	final int index;

	RadioButtonClickListener(CustomListPreferenceAdapter listPreferenceAdapter,
			int radioButtonId) {
		this.preference = listPreferenceAdapter;
		this.index = radioButtonId;
	}

	/**
	 * Checks only the matching button, stores its value, then closes the dialog.
	 */
	public void onClick(View view) {
		Iterator iterator = this.preference.preference.rButtonList
				.iterator();
		while (iterator.hasNext()) {
			RadioButton radioButton = (RadioButton) iterator.next();
			if (radioButton.getId() == this.index) {
				radioButton.setChecked(true);
			} else {
				radioButton.setChecked(false);
			}
		}

		String Value = this.preference.preference.entryValues[this.index]
				.toString();
		this.preference.preference.setValue(Value);
		
		DialogInterface Dialog = this.preference.preference
				.getDialog();

		Dialog.dismiss();
	}
}
