/*
 * Container for a course list's version, update time and course entries.
 */
package cn.Cytaro.DataAccess;

public class CourseList {

	public String version_;
	public long lupddate_;
	public CourseInfo[] courses_;

}
