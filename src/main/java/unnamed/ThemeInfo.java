package unnamed;

import java.util.ArrayList;

public class ThemeInfo {
	public int themeId;
	public String dirName;
	public String name;
	public long totalSize;
	public long lastModified;
	public long downloadedSize;
	public String version;
	/**
	 * Untyped list, so readers must cast the elements they take out.
	 */
	public ArrayList items;
	public int status;
}
