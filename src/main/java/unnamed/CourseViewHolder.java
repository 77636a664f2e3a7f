/*
 * Keeps the child views of one course_item row, stored as the row's tag, so that CourseListAdapter
 * can rebind a recycled row without repeating its findViewById calls.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

class CourseViewHolder {
    View rootView;
    ImageView iconImage;
    TextView nameText;
    TextView priceText;
    TextView actionButton;
    RatingBar ratingBar;
    TextView authorText;
    TextView wordCountText;
    ProgressBar progressBar;
    final CourseListAdapter adapter;

    CourseViewHolder(CourseListAdapter adapter) {
        this.adapter = adapter;
    }
}
