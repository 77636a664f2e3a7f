/*
 * Holds a course with its download URL, size and rank. compareTo orders by descending rank, so
 * sorting puts the highest-ranked course first.
 */
package unnamed;

import cn.Cytaro.DataAccess.CourseInfo;

public class RankedCourse implements Comparable {
	public CourseInfo courseInfo;
	public String downloadUrl;
	public int rank;
	public long size;

	public int compareRankTo(RankedCourse ri) {
		return ri.rank - rank;
	}

	@Override
	public int compareTo(Object arg0) {
		// Cast the argument
		return compareRankTo((RankedCourse) arg0);
	}

}
