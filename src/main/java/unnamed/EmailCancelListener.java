/*
 * Negative-button handler for the email dialog; its click does nothing beyond the dialog closing.
 */
package unnamed;

import android.content.DialogInterface;

class EmailCancelListener implements DialogInterface.OnClickListener 
{	
	final ProfileClickListener outer;
	
	EmailCancelListener(ProfileClickListener listener)
	{
		outer = listener;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {	
				
	}
}
