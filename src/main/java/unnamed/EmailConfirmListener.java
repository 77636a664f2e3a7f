/*
 * Positive-button handler for the email dialog: it reads the edited address and, when it has
 * changed, submits a profile update through RequestManager.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.cytaro.activity.UserProfileActivity;

class EmailConfirmListener implements DialogInterface.OnClickListener 
{
	final ProfileClickListener outer;
	final EditText input;
	
	EmailConfirmListener(ProfileClickListener listener, EditText inputEditText)
	{
		outer = listener;
		input = inputEditText;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		// Empty input or an address equal to the current one returns without a request, so OK on
		// unchanged text sends nothing.
		String field = input.getText().toString();
		// check if new email correct
		if ("".equals(field) || field.equals(UserProfileActivity.getCurrentUser(outer.activity).getEmail()))
			return ;
    	// start profile update request
    	UpdateInfoRequest request = new UpdateInfoRequest(field, UserProfileActivity.getCurrentUser(outer.activity).getPhone());
    	// The request carries the current phone so only the email changes; the activity's user
    	// observer receives the result.
    	request.addObserver(UserProfileActivity.getUserObserver(outer.activity));
    	RequestManager.getInstance().submit(request);
	}
}
