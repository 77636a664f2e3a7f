/*
 * Negative-button listener for the download-complete dialog; it only closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	final DownloadHandler owner;
	DismissListener(DownloadHandler manager) {
		owner=manager;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}	
}
