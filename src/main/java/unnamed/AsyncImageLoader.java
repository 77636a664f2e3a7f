package unnamed;

import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;

/**
 * Loads icons off the UI thread and keeps them softly cached by URL.
 */
public class AsyncImageLoader {
	HashMap<String, SoftReference<Drawable>> drawableCache = new HashMap<String, SoftReference<Drawable>>();

	/**
	 * Returns the cached drawable, or null after starting a load that reports to the callback.
	 */
	public Drawable loadDrawable(String url, DrawableCallback callback) {
		if (drawableCache.containsKey(url)) {
			Drawable drawable = drawableCache.get(url).get();
			if (drawable != null) {
				return drawable;
			}
		}
		new DrawableLoaderThread(this, url, new DrawableCallbackHandler(this, callback, url)).start();
		return null;
	}

	/**
	 * Fetches and decodes the image; null on any error.
	 */
	public static Drawable loadDrawable(String url) {
		try {
			InputStream is = new URL(url).openStream();
			Drawable drawable = Drawable.createFromStream(is, "src");
			is.close();
			return drawable;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
