/*
 * Native course list operations from the Android-JNI library. The query and update calls take a
 * caller-supplied CourseList and report success as a boolean.
 */
package cn.Cytaro.DataAccess;

public class CourseManager {
	static {
	    System.loadLibrary("Android-JNI");
	}

	public native boolean OpenCourseManager(String pStrPath);
	public native boolean UpdateDownLoadCourseList(CourseList pCourseList);
	public native boolean QueryDownLoadCourseList(CourseList pCourseList);
	public native boolean QueryLocalCourseList(CourseList pCourseList);
	public native boolean CloseCourseManager();
}
