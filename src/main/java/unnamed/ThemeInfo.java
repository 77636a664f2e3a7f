/*
 * Plain data holder for a theme; finishThemeDownload saves instances through AppDatabase.
 */
package unnamed;

import java.util.ArrayList;

public class ThemeInfo {
	public int themeId;
	public String dirName;
	public String type;
	public long time;
	public long endTime;
	public long startTime;
	public String url;
	public ArrayList items;
	public int status;
}
