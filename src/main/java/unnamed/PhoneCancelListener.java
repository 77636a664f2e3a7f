/*
 * Negative-button handler for the phone dialog; its click does nothing beyond the dialog closing.
 */
package unnamed;

import android.content.DialogInterface;

class PhoneCancelListener implements DialogInterface.OnClickListener 
{	
	final ProfileClickListener outer;
	
	PhoneCancelListener(ProfileClickListener listener)
	{
		outer = listener;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {	
				
	}
}
