/*
 * Receives icons loaded in the background for CourseListAdapter, and sets each one on the list
 * view whose tag equals its URL.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class CourseIconCallback implements DrawableCallback {
    final CourseListAdapter adapter;

    CourseIconCallback(CourseListAdapter adapter) {
        this.adapter = adapter;
    }
    
	@Override
	public void onDrawableLoaded(Drawable drawable, String url) {
		if (drawable != null) {
			// Looking up by tag skips a row that getView has since retagged for another course, so
			// a late icon never lands on the wrong row.
			ImageView iv = (ImageView)adapter.listView.findViewWithTag(url); 
			if (iv != null) {
				iv.setImageDrawable(drawable);
			}
		}
	}
}
