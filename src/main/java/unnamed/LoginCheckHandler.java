/*
 * Runs on message 0, after the service is bound, and decides which login path
 * CourseLoginManager.handler takes next. With a current user, it stamps the login time. Without
 * one, it asks the service for stored user ids and compares the first id with a guest name built
 * from the device id's hash. It then posts message 1 for a guest or automatic login, or message 2
 * carrying the stored id.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import cn.Cytaro.Algorithm.StringArrayHolder;

import com.cytaro.activity.MainApplication;

class LoginCheckHandler extends Handler {
	final CourseLoginManager owner;
	LoginCheckHandler(CourseLoginManager loginManager) {
		owner=loginManager;
	}
	public void handleMessage(Message msg) {						
		switch (msg.what){
		case 0:{
			Message newMsg=new Message();
			newMsg.what=1;//默认自动登录
			newMsg.obj=null;
			owner.user=MainApplication.getInstance().getCurrentUser();
			if(owner.user!=null){
		 		owner.user.setLastLogin(System.currentTimeMillis());
		 		MainApplication.getInstance().setUser(owner.user);
			}
			else{
				String nameOfGuest="guest"+String.format("%011d", DeviceUtils.getDeviceId(owner.context).hashCode())+"@mail.example";//生成旅行用户ID
				
				//用户没有登录，检出最近登录的用户
				StringArrayHolder strings = new StringArrayHolder();
				try {
					owner.service.fetchUserIds(StoragePaths.beethovenDir, strings);
					if (strings.value!=null&&strings.value.length>0){
						if (strings.value[0].startsWith(nameOfGuest)){//如果是未登注册用户
							newMsg.what=1;
						}else{      //如果是登陆的用户
							newMsg.what=2;
							newMsg.obj=strings.value[0];
						}
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}			
			}
			
			// A false UserLoginMode setting forces message 2 whatever was chosen above, possibly
			// with a null obj.
			if(!SettingsStore.getBooleanSetting("UserLoginMode",true))
				newMsg.what=2;
			owner.handler.sendMessage(newMsg);	
			}
		break;
		}
	}
}
