package unnamed;

/**
 * Plain item record; size is a long here, unlike ResultInfo's int.
 */
public class ItemInfo {
	public int id;
	public String name;
	public String url;
	public long size;
	public int state;
}
