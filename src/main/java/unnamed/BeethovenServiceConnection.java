/*
 * On connect, stores the binder, wrapped by asInterface, in CourseLoginManager's static service
 * field and posts message 0 to its messageHandler; on disconnect, clears that field.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class BeethovenServiceConnection implements ServiceConnection{
	final CourseLoginManager owner;
	BeethovenServiceConnection(CourseLoginManager manager){
		owner=manager;
	}
	public void onServiceConnected(ComponentName className, IBinder service) {
		CourseLoginManager.service=BeethovenInterfaceStub.asInterface(service);
		owner.messageHandler.sendEmptyMessage(0);
	}
	public void onServiceDisconnected(ComponentName className) {
		CourseLoginManager.service = null;
	}
};
