package unnamed;

import android.view.View;
import android.widget.Toast;

import com.cytaro.activity.R;
import com.cytaro.activity.RegisterAccountActivity;

/**
 * Submit button of the registration form. It validates the input, then queues a register request
 * whose result comes back through the activity's observer.
 */
public class RegisterSubmitClickListener implements View.OnClickListener {
	final RegisterAccountActivity activity ;
	
	public RegisterSubmitClickListener( RegisterAccountActivity actv ) {
		activity = actv ;
	}

	@Override
	public void onClick(View v) {
		// get the user input strings
		String usrname = RegisterAccountActivity.getAccountEdit(activity).getText().toString() ;
		String password = RegisterAccountActivity.getPasswordEdit(activity).getText().toString() ;
		String repassword = RegisterAccountActivity.getRepasswordEdit(activity).getText().toString() ;
		// "%011d" zero-pads the hash to a width of 11, sign included. For example, 42 becomes
		// "00000000042" and -42 becomes "-0000000042".
		String devId = String.format("%011d", DeviceUtils.getDeviceId( activity ).hashCode()) ;

		// check for non-empty input
		if ( password.length() == 0 || repassword.length() == 0 || usrname.length() == 0 ) 
			Toast.makeText(activity.getApplicationContext(), "账号或密码不能为空", Toast.LENGTH_SHORT).show() ;
			// check for password is same as re-password
		else if ( !password.equals( repassword ) )
			Toast.makeText( activity.getApplicationContext(), "两次输入的密码不匹配", Toast.LENGTH_SHORT).show();
		// check for valid email given
		else if ( !activity.isValidEmail( usrname ) )
			Toast.makeText( activity.getApplicationContext(), "账号格式不对", Toast.LENGTH_SHORT).show();
		else {			
	        // The progress dialog is shown before the request is queued. RegisterResultHandler
	        // dismisses it when the request reports back.
	        DeviceUtils.showProgressDialog( activity, R.string.sending_request, R.layout.register_activity, R.id.TitleBar ) ;

			// submit the register info
	        if ( password.equals( repassword ) && activity.isValidEmail( usrname ) && password != null && repassword != null) 
	        {
	        	String phone = DeviceUtils.getPhoneNumber( activity ) ;
				RegisterRequest reqt = new RegisterRequest( usrname, password, usrname, phone, usrname, 1, devId ) ;
				// The observer is attached before submit, so the request already has the
				// activity's listener when it is queued.
				reqt.addObserver(RegisterAccountActivity.getRegisterListener(activity));
				RequestManager.getInstance().submit( reqt );
	        }
		}
	}
}
