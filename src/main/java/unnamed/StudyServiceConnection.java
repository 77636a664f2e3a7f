/*
 * On connect, stores the wrapped binder in StudyManager's static service field and posts message 0
 * to initHandler, which loads the course; on disconnect, clears that field.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class StudyServiceConnection implements ServiceConnection{
	final StudyManager owner;
	StudyServiceConnection(StudyManager manager){
		owner=manager;
	}
	public void onServiceConnected(ComponentName className, IBinder service) {
		StudyManager.service=BeethovenInterfaceStub.asInterface(service);
		owner.initHandler.sendEmptyMessage(0);
	}
	public void onServiceDisconnected(ComponentName className) {
		StudyManager.service = null;
	}
};
