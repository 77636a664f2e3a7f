/*
 * Dialog click listener tied to a CustomListPreference; its onClick takes no action for any
 * button.
 */
package unnamed;

import android.content.DialogInterface;

import com.cytaro.utils.CustomListPreference;

public class PreferenceDialogClickListener implements
		DialogInterface.OnClickListener {
	final CustomListPreference preference;

	public PreferenceDialogClickListener(CustomListPreference preference) {
		this.preference = preference;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
