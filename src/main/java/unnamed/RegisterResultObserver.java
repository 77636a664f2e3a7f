/*
 * Turns a finished register request into a message for the registration screen's handler. It puts
 * the command type in what, the status code in arg1, 1 or 0 for success in arg2, and the request's
 * data in obj, which RegisterResultHandler reads.
 */
package unnamed;

import android.os.Message;

import com.cytaro.activity.RegisterAccountActivity;

import java.util.Observable;
import java.util.Observer;

public class RegisterResultObserver implements Observer {
	final RegisterAccountActivity activity ;
	
	public RegisterResultObserver( RegisterAccountActivity actv ) {
		activity = actv ;
	}
	
	@Override
	public void update(Observable observable, Object data) {
		ApiRequest req = (ApiRequest)data ;
		Message msg = new Message() ;
		msg.what = req.getCommandType() ;
		msg.arg1 = req.getStatusCode() ;
		msg.arg2 = req.success ? 1 : 0 ;
		msg.obj = req.getData() ;
		RegisterAccountActivity.getHandler(activity).sendMessage(msg) ;
	}
	
}
