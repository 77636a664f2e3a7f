/*
 * Dialog button handler that dismisses its dialog when pressed and changes nothing else on the
 * course screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.cytaro.activity.SelectCourseActivity;

public class DismissDialogClickListener implements DialogInterface.OnClickListener {
	final SelectCourseActivity activity ;
	
	public DismissDialogClickListener( SelectCourseActivity actv ) {
		activity = actv ;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
