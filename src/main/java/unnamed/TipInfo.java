package unnamed;

/**
 * One study tip of the login reply's BTL_INFO: name holds its TEXT.
 */
public class TipInfo {
	public int id;
	public String name;
	public String url;
	public long time;
	public int rank;
}
