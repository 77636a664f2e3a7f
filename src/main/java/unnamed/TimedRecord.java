/*
 * Holds one record with time, content, owner, id and reply ids. compareTo orders by descending
 * time, so sorting puts the latest record first.
 */
package unnamed;

import java.util.ArrayList;

public class TimedRecord implements Comparable {
	public long time;
	public ArrayList replyIds;
	public String content;
	public String owner;
	public int id;

	public int compareTimeTo(TimedRecord tr) {
		return (int) (tr.time - time);
	}

	@Override
	public int compareTo(Object arg0) {
		// Cast the argument
		return compareTimeTo((TimedRecord) arg0);
	}

}
