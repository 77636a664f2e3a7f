/*
 * Connects a preference screen to the app's parameter store and to the setup.ini configuration
 * file. attach walks the preference tree, and for each leaf it turns off Android persistence,
 * installs change and click listeners, and copies the log and algorithm settings from setup.ini
 * into the store. It then sets the widget from the stored value. Later changes flow back through
 * applyPreferenceChange, which saves to the store, mirrors the two ini-backed keys into the file
 * and broadcasts the changed key.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.util.Log;

import cn.Cytaro.Algorithm.StringHolder;
import cn.Cytaro.Infrastructure.ConfigManager;

import com.cytaro.activity.MainApplication;
import com.cytaro.activity.R;

import java.io.File;

public class PreferenceSettings {	
	/**
	 * Set by attach; bindPreferences and restorePreference need it for resource lookups.
	 */
	Context context;
	/**
	 * Recurses through categories and nested screens, so only leaf preferences are bound.
	 */
	private void bindPreferences(Preference p) {  
        if (p instanceof PreferenceCategory) {  
            PreferenceCategory pCat = (PreferenceCategory) p;  
            for (int i = 0; i < pCat.getPreferenceCount(); i++) {  
                Preference child = pCat.getPreference(i);  
                bindPreferences(child);  
            }  
        } else if (p instanceof PreferenceScreen) {  
            PreferenceScreen pScreen = (PreferenceScreen) p;  
            for (int i = 0; i < pScreen.getPreferenceCount(); i++) {  
                Preference child = pScreen.getPreference(i);  
                bindPreferences(child);  
            }  
        } else {  
            Log.i("SettingsActivity"," Preference :"+ p.getKey());  
            // With persistence off, values live only in SettingsStore, which is read back below.
            p.setPersistent(false);  
  
            p.setOnPreferenceChangeListener(new PreferenceChangeListener(this));  
            p.setOnPreferenceClickListener(new PreferenceClickListener(this));  
  
            // Must run before the stored setting is read, so that values from setup.ini replace
            // whatever the store held.
            restorePreference(p);
            
            boolean value = true;
            
            String status = SettingsStore.getSetting(p.getKey());
            
            if(p instanceof CheckBoxPreference) {
				CheckBoxPreference preference = (CheckBoxPreference) p;
				// A missing setting keeps the widget's default. Any stored text other than "true",
				// ignoring case, unchecks the box.
				if (status != null) {
					if (status.equalsIgnoreCase("true"))
						value = true;
					else
						value = false;
					preference.setChecked(value);
				}
			}
            else if(p instanceof ListPreference) {
				ListPreference preference = (ListPreference) p;
				if (status != null) {
					preference.setValue(status);
				}
			}
        }         
    } 
	
	/**
	 * Returns false and stores nothing when the new value is null. Checkbox values are typed BOOL
	 * and all others STRING. For the log-mode key the value is cast to Boolean and written as File
	 * or Null. For the algorithm-mode key it is cast to String. Font changes reload the font size.
	 * Every accepted change ends with a broadcast.
	 */
	public static boolean applyPreferenceChange(Context context,Preference preference, Object newValue) {
		if(newValue == null)
			return false;
		String type = "STRING";
		if(preference  instanceof CheckBoxPreference)
			type = "BOOL";
		SettingsStore.putSetting(preference.getKey(), type, newValue.toString());		
		if(preference.getKey().equalsIgnoreCase(context.getResources().getString(R.string.log_mode_key))){
			ConfigManager config = new ConfigManager();
	        if(config.OpenConfig(StoragePaths.beethovenDir+File.separator+"setup.ini")){
				if(((Boolean)newValue).booleanValue())
					config.UpdateConfig("LOG", "Type", "File");
				else
					config.UpdateConfig("LOG", "Type", "Null");		        			        		
				config.CloseConfig();
	        }
		}
		else if(preference.getKey().equalsIgnoreCase(context.getResources().getString(R.string.algorithm_mode_key))){
			ConfigManager config = new ConfigManager();
	        if(config.OpenConfig(StoragePaths.beethovenDir+File.separator+"setup.ini")){
				config.UpdateConfig("History", "AlgorithmMode", (String) newValue);	        			        		
				config.CloseConfig();
	        }
		}
		else if(preference.getKey().equalsIgnoreCase(context.getResources().getString(R.string.app_fonts_key))){
			MainApplication.getInstance().loadFontSize();
		}
		else if(preference.getKey().equalsIgnoreCase(context.getResources().getString(R.string.app_theme_key))){
		}
		// Receivers of "parameters_update_action" get the changed key in the "name" extra.
		Intent updateMessage = new Intent();  
		updateMessage.setAction("parameters_update_action");		 
		updateMessage.putExtra("name", preference.getKey());
		context.sendBroadcast(updateMessage);
	    return true;
	}	
	
	/**
	 * Reverses applyPreferenceChange for the ini-backed keys: a LOG Type of File becomes "true"
	 * and anything else "false", and AlgorithmMode is copied as it is. If the file cannot be
	 * opened or the entry is absent, the store is left unchanged. Always returns true.
	 */
	private boolean restorePreference(Preference p){
		if(p.getKey().equalsIgnoreCase(context.getResources().getString(R.string.log_mode_key))){
				ConfigManager config = new ConfigManager();
				StringHolder level = new StringHolder();
		        if(config.OpenConfig(StoragePaths.beethovenDir+File.separator+"setup.ini")){
					config.QueryConfig("LOG","Type", level);
					if(level.value != null){
						SettingsStore.putSetting(p.getKey(), "BOOL", level.value.equalsIgnoreCase("File")?"true":"false");
					}
					config.CloseConfig();
		        }
		}
		else if(p.getKey().equalsIgnoreCase(context.getResources().getString(R.string.algorithm_mode_key))){
			ConfigManager config = new ConfigManager();
			StringHolder mode = new StringHolder();
	        if(config.OpenConfig(StoragePaths.beethovenDir+File.separator+"setup.ini")){
				config.QueryConfig("History","AlgorithmMode", mode);
				if(mode.value != null){
					SettingsStore.putSetting(p.getKey(), "STRING", mode.value);
				}
				config.CloseConfig();
	        }
		}
		return true;
	}
	
	/**
	 * Stores the context before binding, because the walk reads resources through it.
	 */
	public void attach(Context environment, PreferenceScreen root) {
		context = environment;
			
        bindPreferences(root); 
	}
}
