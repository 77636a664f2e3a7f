/*
 * Offers the theme folders found under the theme directory as list choices, with a default entry
 * first. Each time the dialog opens, onPrepareDialogBuilder scans the folder again and rebuilds
 * entries and entryValues. It then hands this object to the adapter and click listener.
 * setThemeIcon fills an ImageView from a theme's word_bg image, or from the packaged drawable for
 * an empty theme, in two decode passes. Closing the dialog passes the current value to
 * PreferenceSettings.applyPreferenceChange.
 */
package com.cytaro.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

import unnamed.BitmapSampler;
import unnamed.IconListAdapter;
import unnamed.IconListClickListener;
import unnamed.PreferenceSettings;
import unnamed.StoragePaths;

public class IconListPreference extends ListPreference {

	Context mContext;
	IconListAdapter iconListPreferenceAdapter = null;
	public CharSequence[] entries;
	public CharSequence[] entryValues;
	public LayoutInflater mInflater;
	public ArrayList rButtonList;

	public IconListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mInflater = LayoutInflater.from(context);
		rButtonList = new ArrayList();
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {

		String value = getValue();
		PreferenceSettings.applyPreferenceChange(mContext, this, value);
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		ArrayList alThemes = new ArrayList();
		File[] listThemes = StoragePaths.listDirFiles(StoragePaths.themeDir);
		for (int j = 0; j < listThemes.length; j++) {
			// Only subdirectories become themes, and entries named . or .. are skipped; each
			// folder name is both the label and the value.
			if (listThemes[j].isDirectory() == true
					&& !listThemes[j].getName().equalsIgnoreCase(".")
					&& !listThemes[j].getName().equalsIgnoreCase(".."))
				alThemes.add(listThemes[j].getName());
		}

		// Index 0 is the default entry with an empty value, and the scanned theme i sits at i + 1,
		// so three folders give arrays of length 4.
		entries = new CharSequence[alThemes.size() + 1];
		entryValues = new CharSequence[alThemes.size() + 1];
		entries[0] = "默认";
		entryValues[0] = "";
		for (int i = 0; i < alThemes.size(); i++) {
			entries[i + 1] = (CharSequence) alThemes.get(i);
			entryValues[i + 1] = (CharSequence) alThemes.get(i);
		}

		// An empty value is the case that setThemeIcon handles with the packaged drawable instead
		// of a theme folder.
		setDefaultValue(entryValues[0]);

		if (entries == null
				|| entryValues == null
				|| entries.length != entryValues.length)
			throw new IllegalStateException(
					"ListPreference requires an entries array and an entryValues array which are both the same length");

		iconListPreferenceAdapter = new IconListAdapter(this, mContext);
		builder.setAdapter(iconListPreferenceAdapter,
				new IconListClickListener(this));
	}

	public void setThemeIcon(Context context, ImageView iv, String theme) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		// The first decode only measures the image into o, because calculateSampleSize needs the
		// size before the real decode.
		o.inJustDecodeBounds = true;
		Bitmap bitmap = null;
		if (theme.length() > 0) {
			String filePath = StoragePaths.themeDir + theme + File.separator
					+ "word_bg.jpg";
			BitmapFactory.decodeFile(filePath, o);

			o.inJustDecodeBounds = false;
			// o keeps the size measured by the first pass, and the second decode uses the
			// inSampleSize computed from it.
			o.inSampleSize = BitmapSampler.calculateSampleSize(o, -1, 56 * 56);
			bitmap = BitmapFactory.decodeFile(filePath, o);
		} else {
			// With an empty theme name, word_bg is looked up by name among the app's drawable
			// resources at run time.
			Resources res = context.getResources();
			int resId = res.getIdentifier("word_bg", "drawable",
					context.getPackageName());

			BitmapFactory.decodeResource(res, resId, o);
			o.inJustDecodeBounds = false;
			o.inSampleSize = BitmapSampler.calculateSampleSize(o, -1, 56 * 56);
			bitmap = BitmapFactory.decodeResource(res, resId, o);

		}

		// If decoding gives no bitmap, the ImageView is left unchanged.
		if (bitmap != null) {
			iv.setBackgroundDrawable(null);
			iv.setImageBitmap(bitmap);
			iv.setAdjustViewBounds(true);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
	}
}
