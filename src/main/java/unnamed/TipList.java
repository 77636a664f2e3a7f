/*
 * Version and time of a tip list, plus its untyped items.
 */
package unnamed;

import java.util.List;

public class TipList {
	
	public String version;
	public long time;
    public List items;
}
