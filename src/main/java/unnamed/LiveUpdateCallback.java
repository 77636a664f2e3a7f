/*
 * State listener for live-update downloads: it logs each status and forwards the DownloadInfo to
 * the manager's broadcastLiveUpdate.
 */
package unnamed;

import android.util.Log;

class LiveUpdateCallback implements DownloadStateListener
{
	final LiveUpdateTask parent;

	LiveUpdateCallback(LiveUpdateTask liveUpdateTask)
	{
		this.parent = liveUpdateTask;
	}

	@Override
	public void onStateChanged(DownloadInfo info) 
	{
		Log.d("download status====>", String.valueOf(info.status));
		parent.manager.broadcastLiveUpdate(info);
	}
}
