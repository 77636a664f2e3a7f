/*
 * Static access to the database's named parameters, stored as strings. getBooleanSetting returns
 * the default only when a parameter is absent; otherwise it parses the stored text with
 * Boolean.valueOf.
 */
package unnamed;

public class SettingsStore {
	
	static public String getSetting(String name){
		UserParameter param = AppDatabase.getInstance().getParameter(name);
		if(param != null)
			return param.value;
		else
			return null;
	}
	
	static public void putSetting(String name, String type, String value){
		AppDatabase.getInstance().updateParameter(name, type, value);
	}
	
	static public boolean getBooleanSetting(String name , boolean defValue){
		UserParameter param = AppDatabase.getInstance().getParameter(name);
		if(param != null)
			return Boolean.valueOf(param.value);
		else
			return defValue;
	}
}
