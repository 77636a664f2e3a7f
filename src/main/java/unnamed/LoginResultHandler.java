/*
 * Handles replies posted by LoginResultObserver. A registration reply (1) either logs in at once
 * with the stored name and password or toasts the error. A login reply (3) completes the login. A
 * records reply (9) initialises the word manager and imports history. Outcomes reach the caller
 * through sendStatusMessage, 0 for success and -1 for a failed login.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

/**
 * Same dispatch as LoginHandler, but it reports through loginResultObserver and status messages and
 * shows a toast when registration fails.
 */
class LoginResultHandler extends Handler {
	final  CourseLoginManager owner;
	LoginResultHandler(CourseLoginManager manager) {
		owner=manager;
	}
	public void handleMessage(Message msg) {
		switch (msg.what)
		{
		case 1:
			{
				RegisterRequest request=(RegisterRequest)msg.obj;
				if (msg.arg2==1||
					(msg.arg2==0&&request.resultCode==5)){		
					//request login at once
					owner.requestLogin(owner.user.getName(), owner.user.getPassword(),owner.loginResultObserver);				
				}
				else{
					if (request!=null) {
						String msgText = request.getErrorMessage();
						Toast.makeText(owner.context, msgText, Toast.LENGTH_SHORT).show();
						Log.i("UserLogin", "------> failed: "+msgText);
					}
				} 
			}
			break;
		case 9:{
			// The word manager is set up before the downloaded history is imported into it.
			owner.initWordManager();
			owner.importHistory((RecordsRequest)msg.obj);
			owner.sendStatusMessage(0,"Download Records Successfull");
			}
			break;	
		case 3:
			{
				LoginRequest request=(LoginRequest)msg.obj;
				if (request.success){
					// The word manager and success status run only when handleLoginResult returns
					// false.
					if (!owner.handleLoginResult(owner.loginResultObserver,request)) {
						owner.initWordManager();
						owner.sendStatusMessage(0,"Login Successfull");
					}
				} else 
					owner.sendStatusMessage(-1,request.getErrorMessage());
				
			}
			break;
		}
		super.handleMessage(msg);
	}
}
