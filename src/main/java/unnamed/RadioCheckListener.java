/*
 * Makes the radio buttons of a custom list preference dialog act as one group. Checking a button
 * unchecks every other button in the preference's list, stores the entry value at that button's
 * position and closes the dialog.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import java.util.ArrayList;

class RadioCheckListener implements CompoundButton.OnCheckedChangeListener {

	final RadioRowHolder holder;

	final CustomListPreferenceAdapter adapter;

	RadioCheckListener(RadioRowHolder holder, CustomListPreferenceAdapter adapter) {
		this.holder = holder;
		this.adapter = adapter;
		
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		if (isChecked) {
			for (RadioButton button : (ArrayList<RadioButton>) holder.adapter.preference.rButtonList) {
				if (button != buttonView) {
					button.setChecked(false);
				}
			}
			
			// RadioRowHolder set the view id to the row position, so it indexes entryValues
			// directly.
			Integer pos = buttonView.getId();

			String entryValue = holder.adapter.preference.entryValues[pos].toString();
			holder.adapter.preference.setValue(entryValue);
			
			holder.adapter.preference.getDialog().dismiss();
		}
	}
}
