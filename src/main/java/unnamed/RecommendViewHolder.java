/*
 * Keeps one grid cell's icon and label views so that RecommendAdapter can rebind a reused cell.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class RecommendViewHolder {
    ImageView iconImage;
    TextView labelText;

    final RecommendAdapter adapter;

    RecommendViewHolder(RecommendAdapter adapter) {
        this.adapter = adapter;
    }
}
