/*
 * Dialog button handler whose click does nothing. Any closing of the dialog is left to the dialog
 * itself.
 */
package unnamed;

import android.content.DialogInterface;

import com.cytaro.activity.SearchWordActivity;

public class NoOpDialogClickListener implements DialogInterface.OnClickListener {
	final SearchWordActivity activity ;
	
	public NoOpDialogClickListener( SearchWordActivity actv ) {
		activity = actv ;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// nothing to do
	}
}
