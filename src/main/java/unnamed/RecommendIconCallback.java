/*
 * Receives a drawable loaded in the background and sets it as the background of the grid cell's
 * ImageView whose tag equals the URL.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class RecommendIconCallback implements DrawableCallback {
    final RecommendAdapter adapter;

    RecommendIconCallback(RecommendAdapter adapter) {
        this.adapter = adapter;
    }
    
	@Override
	public void onDrawableLoaded(Drawable drawable, String url) {
		if (drawable != null) {
			// A null lookup means no cell currently carries this URL, for example after the cell
			// was rebound to another product, so the drawable is dropped.
			ImageView iv = (ImageView)adapter.gridView.findViewWithTag(url); 
			if (iv != null)
				iv.setBackgroundDrawable(drawable);
		}
	}
}
