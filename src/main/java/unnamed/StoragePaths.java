/*
 * Builds fixed paths under the external storage root: an app folder with word_libs and themes
 * subfolders, each path ending in the separator, plus small file helpers.
 */
package unnamed;

import android.os.Environment;

import java.io.File;

public class StoragePaths {
	public static String sdcardRoot = Environment.getExternalStorageDirectory()
			+ File.separator;
	public static String beethovenDir = sdcardRoot + "Beethoven";
	public static String wordLibDir = beethovenDir + File.separator
			+ "word_libs" + File.separator;
	public static String themeDir = beethovenDir + File.separator + "themes"
			+ File.separator;

	public static File ensureDir(String path) {
		File dir = new File(path);
		// mkdir creates only the last level and its result is not checked; the File is returned
		// either way.
		dir.mkdir();
		return dir;
	}

	public static boolean fileExists(String path) {
		return new File(path).exists();
	}

	/**
	 * listFiles returns null when the path is not a readable directory.
	 */
	public static File[] listDirFiles(String dirName) {
		return new File(dirName).listFiles();
	}
}
