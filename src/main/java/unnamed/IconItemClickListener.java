/*
 * Handles a click on a row of the icon list. It checks only the radio button whose id equals the
 * row position, since the holder sets each button's id to its position. It then stores that row's
 * entry value in the preference and closes the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.RadioButton;

import java.util.ArrayList;

class IconItemClickListener implements View.OnClickListener {
	final IconListAdapter adapter;
	final int position;

	IconItemClickListener(IconListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v) {
		for (RadioButton rb : (ArrayList<RadioButton>) adapter.preference.rButtonList) {
			int id = rb.getId();
			if (id == position) {
				rb.setChecked(true);
			} else {
				rb.setChecked(false);
			}
		}

		int selected = position;
		String newValue = adapter.preference.entryValues[selected].toString();
		adapter.preference.setValue(newValue);
		adapter.preference.getDialog().dismiss();
	}
}
