/*
 * Worker thread that loads the drawable for key, caches it behind a SoftReference that the garbage
 * collector may clear, then posts it to the handler.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

class DrawableLoaderThread extends Thread {
	final AsyncImageLoader cache;
	final String key;
	final Handler handler;

	DrawableLoaderThread(AsyncImageLoader aCache, String aKey, Handler aHandler) {
		cache = aCache;
		key = aKey;
		handler = aHandler;
	}

	public void run() {
		Drawable drawable = AsyncImageLoader.loadDrawable(this.key);
		// The cache entry is stored before the message is sent, so it already exists when the
		// callback runs.
		cache.drawableCache
				.put(this.key, new SoftReference<Drawable>(drawable));
		Message msg = this.handler.obtainMessage(0, drawable);
		this.handler.sendMessage(msg);
	}
}
