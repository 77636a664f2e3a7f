/*
 * Positive-button handler for the phone dialog: it reads the edited number and, when it has
 * changed, submits a profile update through RequestManager.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.cytaro.activity.UserProfileActivity;

class PhoneConfirmListener implements DialogInterface.OnClickListener 
{	
	final ProfileClickListener outer;
	final EditText input;
	
	PhoneConfirmListener(ProfileClickListener listener, EditText inputEditText)
	{
		outer = listener;
		input = inputEditText;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{			
		// Empty input or a number equal to the current one returns early, so no request is sent.
		String field = input.getText().toString();
		// check if new mobile correct
		if ("".equals(field) || field.equals(UserProfileActivity.getCurrentUser(outer.activity).getPhone()))
			return ;
    	// start profile update request
    	UpdateInfoRequest request = new UpdateInfoRequest(UserProfileActivity.getCurrentUser(outer.activity).getEmail(), field);
    	// The request carries the current email so only the phone changes; the result goes to the
    	// user observer.
    	request.addObserver(UserProfileActivity.getUserObserver(outer.activity));
    	RequestManager.getInstance().submit(request);
	}
}
