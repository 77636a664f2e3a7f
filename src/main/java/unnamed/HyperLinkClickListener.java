/*
 * Handles a click by opening the link stored in the clicked view's tag with an ACTION_VIEW intent.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cytaro.activity.MainActivity;

public class HyperLinkClickListener implements View.OnClickListener {
	final MainActivity activity;

	public HyperLinkClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		System.out.println("----> hyper link clicked...");

		// The tag must be a String or this cast throws; null and the text "null" are ignored, so a
		// view without a link does nothing.
		String curInterpreValue = (String) v.getTag();
		if (curInterpreValue != null && !curInterpreValue.equals("null")) {
			Uri uri = Uri.parse(curInterpreValue);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			// startActivity throws ActivityNotFoundException when no installed app can handle the
			// URI.
			activity.startActivity(it);
		}
	}

}
