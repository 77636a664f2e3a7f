/*
 * Plain data holder for a book: its version, time, count and content text.
 */
package unnamed;

public class BookInfo {

	public String version;
	public long time;
	public int count;
	public String content;
}
