/*
 * Cancel button for the reset-password dialog. Its click does nothing, so no reset request is
 * sent.
 */
package unnamed;

import android.content.DialogInterface;

class ResetPasswordCancelListener implements DialogInterface.OnClickListener {
	final ResetPasswordClickListener resetDialog ;
	
	ResetPasswordCancelListener( ResetPasswordClickListener reset ) {
		resetDialog = reset ;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// nothing to do
	}	
}
