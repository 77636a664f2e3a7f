package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.cytaro.activity.MainApplication;
import com.cytaro.activity.RegisterAccountActivity;

// handler of register request response (received in listener)
//注册界面的回应处理 输入错误或其它错误会回应为false
public class RegisterResultHandler extends Handler {
	final RegisterAccountActivity activity ;
	
	public RegisterResultHandler( RegisterAccountActivity actv ) {
		activity = actv ;
	}
	
	@Override
	public void handleMessage( Message msg ) {
		super.handleMessage( msg ) ;
		// This closes the dialog opened by the submit click.
		DeviceUtils.dismissProgressDialog() ;
		// msg.obj is whatever RegisterResultObserver put there from the request's data. The
		// failure path checks it for null before reading the error.
		RegisterRequest data = (RegisterRequest)msg.obj ;	
		if ( msg.arg2 == 1) {  // msg.arg2 == 1 success
			// create user and store in Application object
			UserAccount user = new UserAccount() ;
			user.setName(data.getName()) ;
			user.setPassword( data.getPassword() ) ;
			user.setEmail( data.getEmail() ) ;
			user.setAlias( data.getNick() ) ;
			user.setGrade( data.getGrade() ) ;
			user.setDeviceId( data.getDevId() ) ;
			
			user.setLastLogin( System.currentTimeMillis() ) ;
			// The returned row id is narrowed to int and kept as the user's id.
			long ret_id = AppDatabase.getInstance().saveAccount(user);
			user.setId((int)ret_id);
			MainApplication.getInstance().setUser(user);
			Toast.makeText( activity.getApplicationContext(), "新用户注册成功!", Toast.LENGTH_SHORT).show() ;
			// Result 16 tells the starting activity that registration succeeded. It is set before
			// finish so that it is delivered.
			activity.setResult( 16 ) ;
			activity.finish() ;
		}
		else {
			if ( data != null ) {
				// display error message
				String errmsg = data.getErrorMessage() ;
				Toast.makeText( activity.getApplicationContext(), errmsg, Toast.LENGTH_SHORT).show() ;
				Log.i( "RegisterAccountActivity", "------> failed: " + errmsg ) ;
			}
			// Failure only sets result 17 and keeps the screen open, so the user can try again.
			activity.setResult( 17 ) ;
		}
		
		Log.i( "received msg", Integer.toString(msg.what) ) ;
	}
}
