package unnamed;

public class ThemeResource {
	/**
	 * One resource of a theme; fields stay 0 or null until set.
	 */
	public int id;
	public String type;
	public String fileName;
	public int width;
	public int height;
}
