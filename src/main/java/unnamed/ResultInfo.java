package unnamed;

//搜索的结果的结构体
public class ResultInfo {
	/**
	 * Plain search result record; fields stay 0 or null until set.
	 */
	public int id;
	public String title;
	public String url;
	public int size;
	public int state;
}
