/*
 * Backs a list preference for algorithm modes, and shows its dialog through a custom adapter. When
 * the dialog opens, onPrepareDialogBuilder copies the entries, entry values, key and the
 * description strings from resources into public fields. It then passes this object to the adapter
 * and click listener. When the dialog closes, the current value is saved under the preference key
 * and also written to setup.ini as History / AlgorithmMode.
 */
package com.cytaro.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import cn.Cytaro.Infrastructure.ConfigManager;

import com.cytaro.activity.R;

import java.io.File;
import java.util.ArrayList;

import unnamed.CustomListPreferenceAdapter;
import unnamed.PreferenceDialogClickListener;
import unnamed.SettingsStore;
import unnamed.StoragePaths;

public class CustomListPreference extends ListPreference {
	Context mContext;
	CustomListPreferenceAdapter customListPreferenceAdapter = null;
	public CharSequence[] entries;
	public CharSequence[] entryValues;
	public String[] descs;
	public LayoutInflater mInflater;
	public ArrayList rButtonList;
	private String key;

	public CustomListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mInflater = LayoutInflater.from(context);
		rButtonList = new ArrayList();
	}

	/**
	 * positiveResult is not checked, so the current value is saved every time the dialog closes.
	 */
	@Override
	protected void onDialogClosed(boolean positiveResult) {
		String value = getValue();
		SettingsStore.putSetting(getKey(), "STRING", value);

		// setup.ini is updated only when OpenConfig returns true; otherwise the value reaches the
		// settings store and the file stays as it was.
		ConfigManager tempConfig = new ConfigManager();
		if (tempConfig.OpenConfig(StoragePaths.beethovenDir + File.separator + "setup.ini"))
		{
			tempConfig.UpdateConfig("History", "AlgorithmMode", value);
			tempConfig.CloseConfig();
		}
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		entries = this.getEntries();
		entryValues = this.getEntryValues();
		key = this.getKey();

		descs = mContext.getResources().getStringArray(R.array.algorithm_mode_description);

		// The arrays are checked after they are read and before the adapter is built, so a
		// mismatched pair stops the dialog build with an exception.
		if (entries == null || entryValues == null || entries.length != entryValues.length)
			throw new IllegalStateException("ListPreference requires an entries array and an entryValues array which are both the same length");

		customListPreferenceAdapter = new CustomListPreferenceAdapter(this, mContext);
		builder.setAdapter(customListPreferenceAdapter, new PreferenceDialogClickListener(this));
	}
}
