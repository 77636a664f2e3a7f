/*
 * Connection to the word record service. On connect it stores the service proxy in the activity's
 * static field, loads the current user's course into it, and then signals the handler. On
 * disconnect it ends the course and clears the field.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cytaro.activity.MainApplication;
import com.cytaro.activity.WordFilterActivity;

public class WordServiceConnection implements ServiceConnection
{
 	final WordFilterActivity activity;

	public WordServiceConnection(WordFilterActivity wordFilterActivity)
	{
		activity = wordFilterActivity;
	}
	
	public void onServiceConnected(ComponentName name, IBinder service) {
		WordFilterActivity.recordService = BeethovenInterfaceStub.asInterface(service);
		MainApplication.getInstance().loadCourse(activity.getApplicationContext(),
                WordFilterActivity.recordService,
				MainApplication.getInstance().getCurrentUser().getName(),
				MainApplication.getInstance().getCourse().code_ );
		// Sent after loadCourse, so the handler's first-page query runs against a loaded course.
		WordFilterActivity.getHandler(activity).sendEmptyMessage(0);	
	}

	public void onServiceDisconnected(ComponentName name) {
        MainApplication.getInstance().endCourse(activity.getApplicationContext(), WordFilterActivity.recordService);
		// Cleared after endCourse, which still needs the proxy.
		WordFilterActivity.recordService = null;
	}
	
}
