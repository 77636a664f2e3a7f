/*
 * Loads a background image for the current theme and applies it to a view group or an ImageView.
 * The bitmap comes from the theme folder on storage, or from an app drawable when no theme is set
 * and fallback is true. A null bitmap leaves the view unchanged.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cytaro.activity.R;

import java.io.File;

public class ThemeBackground {

	private static Bitmap loadThemeBitmap(Context ctx, String fileName, boolean fallback)
	{
		// current theme
		ThemeInfo theme = AppDatabase.getInstance().getCurrentTheme();
		// The folder name comes from the current theme when there is one, otherwise from the saved
		// theme setting; either may be null or empty.
		String themeFolder = (theme != null ? theme.dirName : SettingsStore.getSetting(ctx.getString(R.string.app_theme_key)));
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode only fills in width and height; the second decode uses the sample size
		// computed from them.
		options.inJustDecodeBounds = true;

		// With no theme folder and fallback false, the result is null and callers leave the view
		// alone.
		if (themeFolder == null || themeFolder.length() <= 0) {
			if (!fallback)
				return null;
    		// decode from apk
    		String resName = fileName.substring(0, fileName.lastIndexOf('.'));
    		Resources res = ctx.getResources();
    		// The drawable name is fileName without its extension: "bg_main.png" is looked up as
    		// "bg_main". A name with no dot makes substring throw.
    		int id = res.getIdentifier(resName, "drawable", ctx.getPackageName());
    		// An id of 0 means no such drawable; execution then falls through to the file decode
    		// below.
    		if (id != 0) {
    			BitmapFactory.decodeResource(res, id, options);
    			options.inJustDecodeBounds = false;
    			options.inSampleSize = BitmapSampler.calculateSampleSize(options, -1, 384 * 1000);
    			return BitmapFactory.decodeResource(res, id, options);
    		}
		}

		// decode from sd card
		BitmapFactory.decodeFile(StoragePaths.themeDir + themeFolder + File.separator + fileName, options);
		options.inJustDecodeBounds = false;
		options.inSampleSize = BitmapSampler.calculateSampleSize(options, -1, 384 * 1000);
		// decodeFile returns null when the file can't be decoded, and callers treat that as
		// nothing to set.
		return BitmapFactory.decodeFile(StoragePaths.themeDir + themeFolder + File.separator + fileName, options);
	}
	
	public static void setGroupBackground(Context ctx, ViewGroup container, String fileName, boolean fallback)
	{
		Bitmap bitmap = loadThemeBitmap(ctx, fileName, fallback);
		if (bitmap != null)
		{
			// set background image
			container.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}
	}

	public static void setImageBackground(Context ctx, ImageView img, String fileName, boolean fallback)
	{
		Bitmap bitmap = loadThemeBitmap(ctx, fileName, fallback);
		if (bitmap != null)
		{
			// The old background is cleared before the bitmap is set, and center crop fills the
			// view.
			img.setBackgroundDrawable(null);
			img.setImageBitmap(bitmap);
			img.setAdjustViewBounds(true);
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
	}
}
