/*
 * Reacts when a radio button in the icon list becomes checked. It unchecks every other registered
 * button, stores the entry value at the button's id, which the holder sets to the row position,
 * and closes the dialog.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import java.util.ArrayList;

class IconListCheckedListener implements
		CompoundButton.OnCheckedChangeListener {
	final IconListViewHolder holder;
	final IconListAdapter adapter;

	IconListCheckedListener(IconListViewHolder holder, IconListAdapter adapter) {
		this.holder = holder;
		this.adapter = adapter;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking the other buttons calls this listener with false, which does nothing.
		if (isChecked) {
			for (RadioButton rb : (ArrayList<RadioButton>) holder.adapter.preference.rButtonList) {
				if (rb != buttonView) {
					rb.setChecked(false);
				}
			}

			int selected = buttonView.getId();
			String newValue = holder.adapter.preference.entryValues[selected]
					.toString();
			holder.adapter.preference.setValue(newValue);
			holder.adapter.preference.getDialog().dismiss();
		}
	}
}
