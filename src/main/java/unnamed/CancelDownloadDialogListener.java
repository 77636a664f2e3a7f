/*
 * Negative-button handler for the download confirmation dialog built by CourseMessageHandler.
 * Pressing it just closes the dialog, so no download is started.
 */
package unnamed;

import android.content.DialogInterface;

class CancelDownloadDialogListener implements DialogInterface.OnClickListener {

    final CourseMessageHandler handler;

	CancelDownloadDialogListener( CourseMessageHandler handler ){
		this.handler = handler;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
