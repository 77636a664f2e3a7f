/*
 * Receives a loaded Drawable together with the key it was requested under.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract interface DrawableCallback {
	public abstract void onDrawableLoaded(Drawable drawable, String key);
}
