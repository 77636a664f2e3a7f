package unnamed;

/**
 * Plain item record.
 */
public class ItemInfo {
	public int id;
	public String name;
	public String url;
	public long size;
	public int state;
}
