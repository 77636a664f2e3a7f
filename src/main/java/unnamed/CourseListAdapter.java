/*
 * Binds RankedCourse items to course_item rows and reuses rows through a CourseViewHolder stored
 * as the row's tag. Each bind sets the name, price, publisher, word count and a star rating
 * derived from rank. It also shows a download or study button, chosen by downFlag_. For a course
 * that is not downloaded, the icon is fetched through AsyncImageLoader, and CourseIconCallback
 * later finds the row by its URL tag. For a downloaded course, icon_ is decoded in place as image
 * bytes.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.Cytaro.DataAccess.CourseInfo;

import com.cytaro.activity.R;

import java.util.List;

public class CourseListAdapter extends BaseAdapter {
	private AsyncImageLoader imageLoader;
	private LayoutInflater inflater;
	private List items;
	/**
	 * Package-visible so that CourseIconCallback can search it for the ImageView tagged with a
	 * loaded URL.
	 */
	ListView listView;

	public CourseListAdapter(Context context, LayoutInflater l, List i, ListView lv) {
		inflater = l;
		items = i;
		imageLoader = new AsyncImageLoader();
		listView = lv;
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
		// items must hold only RankedCourse objects; anything else fails this cast.
		RankedCourse rci = (RankedCourse) items.get(position);
		CourseInfo ci = rci.courseInfo;
		CourseViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.course_item, parent, false);
			holder = new CourseViewHolder(this);
			holder.rootView = convertView;
			holder.nameText = (TextView) convertView.findViewById(R.id.book_name);
			holder.iconImage = (ImageView) convertView.findViewById(R.id.book_icon);
			holder.priceText = (TextView) convertView.findViewById(R.id.book_price);
			holder.actionButton = (TextView) convertView.findViewById(R.id.operation_btn);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.book_rating);
			holder.authorText = (TextView) convertView.findViewById(R.id.book_author);
			holder.wordCountText = (TextView) convertView.findViewById(R.id.book_words);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressbar);

			convertView.setTag(holder);
		} else {
			holder = (CourseViewHolder) convertView.getTag();
		}

		// Every bind resets the progress bar, tagging it with this course and hiding it, so a
		// reused row does not keep another course's bar state.
		holder.progressBar.setTag(ci);
		holder.progressBar.setVisibility(View.GONE);
		holder.nameText.setText(ci.name_);

		String priceStr;
		// Only an exact zero shows the free label; any other price is printed with the M币 suffix,
		// so 12 becomes 12M币.
		if (ci.sale_price_ == 0)
			priceStr = "免费";
		else
			priceStr = String.valueOf(ci.sale_price_) + "M币";

		holder.priceText.setText(priceStr);

		// Zero selects the download button; any non-zero flag selects the study button.
		if (ci.downFlag_ == 0) {
			holder.actionButton.setText("下载");
			holder.actionButton.setBackgroundResource(R.drawable.download_btn);
		} else {
			holder.actionButton.setText("学习");
			holder.actionButton.setBackgroundResource(R.drawable.study_btn);
		}

		holder.authorText.setText(ci.press_);
		holder.wordCountText.setText("词汇数： " + String.valueOf(ci.wordnum_));
		// rank is divided by 20, so a rank of 100 gives 5 stars and a rank of 70 gives 3.5.
		holder.ratingBar.setRating(rci.rank / 20.0f);

		// 处理图片
		if (ci.downFlag_ == 0) {
			// 未下载的课程：icon_ 保存的是图标地址，异步加载
			String url = ci.icon_ == null ? null : new String(ci.icon_);
			// The tag is set before loading so that CourseIconCallback can find this view; it also
			// replaces the URL of the course the row showed before.
			holder.iconImage.setTag(url);
			holder.iconImage.setImageResource(R.drawable.default_icon);
			// The text "null" is treated the same as a missing or empty URL.
			if (url != null && !url.equals("null") && url.length() > 0) {
				// A non-null return is a drawable that is ready now; otherwise the default icon
				// stays in place.
				Drawable cachedImage = imageLoader.loadDrawable(url, new CourseIconCallback(this));
				if (cachedImage == null)
					holder.iconImage.setImageResource(R.drawable.default_icon);
				else
					holder.iconImage.setImageDrawable(cachedImage);
			} else {
				holder.iconImage.setImageResource(R.drawable.default_icon);
			}
		} else if (ci.icon_ != null && ci.icon_.length != 0) {
			holder.iconImage.setImageBitmap(BitmapFactory.decodeByteArray(
					ci.icon_, 0, ci.icon_.length));
		}
		holder.iconImage.invalidate();
		return convertView;
	}
}
