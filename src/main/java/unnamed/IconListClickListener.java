/*
 * A dialog click listener that holds an IconListPreference; its onClick ignores every click.
 */
package unnamed;

import android.content.DialogInterface;

import com.cytaro.utils.IconListPreference;

public class IconListClickListener implements
		android.content.DialogInterface.OnClickListener {
	final IconListPreference preference;

	public IconListClickListener(IconListPreference preference) {
		super();
		this.preference = preference;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
