/*
 * Handler that delivers a loader thread's result by casting message obj to Drawable and passing
 * it, with the stored key, to the callback on the handler's thread.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class DrawableCallbackHandler extends Handler {
	final AsyncImageLoader cache;
	final DrawableCallback callback;
	final String key;

	DrawableCallbackHandler(AsyncImageLoader aCache, DrawableCallback aCallback,
			String aKey) {
		cache = aCache;
		callback = aCallback;
		key = aKey;
	}

	public void handleMessage(Message msg) {
		callback.onDrawableLoaded((Drawable) msg.obj, key);
	}
}
