/*
 * Declares native methods to open, query, update and close a configuration file, implemented by
 * the Android-JNI library loaded when the class loads.
 */
package cn.Cytaro.Infrastructure;

import cn.Cytaro.Algorithm.StringHolder;

public class ConfigManager {
	public native boolean OpenConfig(String filename);
	public native boolean CloseConfig();
	public native boolean QueryConfig(String section, String key, StringHolder value);
	public native boolean UpdateConfig(String section, String key, String value);
	
	static {
		System.loadLibrary("Android-JNI");
	}
}
