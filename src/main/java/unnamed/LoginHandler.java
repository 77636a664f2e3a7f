package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.cytaro.activity.MainApplication;

import java.util.ArrayList;

/**
 * Dispatches finished request results by the request type carried in msg.what; msg.obj holds the
 * request object of the matching class.
 */
class LoginHandler extends Handler {  
	final CourseLoginManager owner;
	LoginHandler(CourseLoginManager manager) {
		owner=manager;
	}
	public void handleMessage(Message msg) {						
		switch (msg.what)
		{
		case 1:
			{
				RegisterRequest request=(RegisterRequest)msg.obj;
				// arg2 of 1, or arg2 of 0 with resultCode 5, goes straight on to a login with the
				// stored user's name and password.
				if (msg.arg2==1||
					(msg.arg2==0&&request.resultCode==5)){		
					//request login at once
					owner.requestLogin(owner.user.getName(), owner.user.getPassword(),owner.loginObserver);				
				}
				else{
					if (request!=null) Log.i("UserLogin", "------> failed: "+request.getErrorMessage());
				} 
			}
			break;
		case 9:{
			owner.importHistory((RecordsRequest)msg.obj);
			}
			break;	
		case 3:
			{
				LoginRequest request=(LoginRequest)msg.obj;
				owner.handleLoginResult(owner.loginObserver,request);
			}
			break;
		case 21:{
			ThemesRequest themeRequest=(ThemesRequest)msg.obj;
			if (themeRequest.success){
				ArrayList<ThemeInfo> newThemes=null;
				newThemes = themeRequest.getThemes();		
				if(newThemes!=null&&newThemes.size()>0){
					for(int i=0;i<newThemes.size();i++){
						ThemeInfo theme=newThemes.get(i);
						// Now is taken in seconds, so endTime is compared in seconds; only
						// themes dated later than now are added.
						long current=System.currentTimeMillis()/1000;
						if(theme.endTime>current){
							MainApplication.getInstance().getDownloadManager().startThemeDownload(theme);
						}
					}
				}
				
			}else{
				if (themeRequest!=null){
					String msgText = themeRequest.getErrorMessage();
					Toast.makeText(owner.context, msgText, Toast.LENGTH_SHORT).show();
					Log.i("UserLogin", "------> failed: "+msgText);
				}
			}
			
		}
			break;
		}
		super.handleMessage(msg);
	}
}
