/*
 * Dialog button handler that closes the dialog it is attached to when pressed, leaving the course
 * screen and all other state as they were.
 */
package unnamed;

import android.content.DialogInterface;

import com.cytaro.activity.SelectCourseActivity;

public class CancelDialogClickListener implements DialogInterface.OnClickListener {
	final SelectCourseActivity activity ;
	
	public CancelDialogClickListener( SelectCourseActivity actv ) {
		activity = actv ;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
