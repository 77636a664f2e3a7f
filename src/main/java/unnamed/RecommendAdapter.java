/*
 * Binds RecommendableProduct items to grid cells, each showing a name and an icon. The icon is
 * fetched by AsyncImageLoader and set as the ImageView's background rather than its image. Cells
 * are reused through a RecommendViewHolder kept in the view's tag. When an image arrives,
 * RecommendIconCallback finds its cell by the URL tag.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytaro.activity.R;

import java.util.ArrayList;

public class RecommendAdapter extends BaseAdapter {
	private AsyncImageLoader imageLoader;
	private LayoutInflater inflater;
	private ArrayList items;
	GridView gridView;

	public RecommendAdapter(Context context, LayoutInflater l, ArrayList i, GridView gv) {
		inflater = l;
		items = i;
		gridView = gv;
		imageLoader = new AsyncImageLoader();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecommendableProduct rp = (RecommendableProduct) items.get(position);
		RecommendViewHolder holder;

		if (convertView == null) {
			holder = new RecommendViewHolder(this);
			// The cell is inflated without a parent, so the layout parameters of the item layout's
			// root are not applied.
			convertView = inflater.inflate(R.layout.recommendable_product_item, null);
			holder.iconImage = (ImageView) convertView.findViewById(R.id.itemImage);
			holder.labelText = (TextView) convertView.findViewById(R.id.itemText);

			convertView.setTag(holder);
		} else {
			holder = (RecommendViewHolder) convertView.getTag();
		}

		holder.labelText.setText(rp.name);
		// The icon URL also serves as the view tag.
		if (rp.iconUrl != null) {
			String url = rp.iconUrl;
			holder.iconImage.setTag(url);
			holder.iconImage.setBackgroundResource(R.drawable.default_thumbnail);
			// A non-null result is a drawable that is ready now; otherwise the default thumbnail
			// stays until the callback sets the image.
			Drawable cachedImage = imageLoader.loadDrawable(url, new RecommendIconCallback(this));
			if (cachedImage == null)
				holder.iconImage.setBackgroundResource(R.drawable.default_thumbnail);
			else
				holder.iconImage.setBackgroundDrawable(cachedImage);
		}
		holder.iconImage.invalidate();
		return convertView;
	}
}
