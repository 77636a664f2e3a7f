package unnamed;

import java.util.ArrayList;

public class TimedRecord implements Comparable {
	public long time;
	public ArrayList items;
	public String label;
	public String text;
	public int rank;

	/**
	 * Reverse order, so a later time sorts first.
	 */
	public int compareTimeTo(TimedRecord tr) {
		return (int) (tr.time - time);
	}

	@Override
	public int compareTo(Object arg0) {
		// Cast the argument
		return compareTimeTo((TimedRecord) arg0);
	}

}
