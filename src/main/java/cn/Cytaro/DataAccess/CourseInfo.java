/*
 * Plain data for one course entry with no behavior of its own, carried in CourseList.courses_,
 * which CourseManager's native calls receive.
 */
package cn.Cytaro.DataAccess;

public class CourseInfo {

	public String type_;
    public String name_;
    public String desc_;
    public String version_;
    public long time_;
    public String code_;
    public byte[] icon_;
    
    public String downloadurl_;
    public String press_;
    public int    wordnum_;
    public float  price_;
    public float  sale_price_;
    public int    grade_;
    public int    downFlag_;  //是否被下载过
    public String dictionaryfilename_;

}
