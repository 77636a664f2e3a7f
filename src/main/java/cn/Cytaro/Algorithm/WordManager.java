/*
 * Exposes the native word-learning engine to Java, with every method native and implemented in the
 * Android-JNI library. Most calls report success as a boolean and return their data by filling a
 * holder or record object that the caller passes in, such as StringHolder, StringArrayHolder,
 * WordRecord or WordRecordArrayHolder. The declared comments place InitialManager before other
 * work and CloseManager after it is done.
 */
package cn.Cytaro.Algorithm;

public class WordManager {
	static {
	    // Loading in a static block resolves the native symbols before any instance method can
	    // run; if the library is missing, class initialization throws.
	    System.loadLibrary("Android-JNI");
	}
	
	//初始化单词管理器
    public native boolean InitialManager(String psConfigFileName, String psDicPath);
    
    //完成工作后，关闭单词管理器
    public native boolean CloseManager();
    
    //获取下一个用户要学习的单词(自然积累)
    public native boolean GetNextNaturalWord(StringHolder ppStrWord);
    
    //获取下一个用户要学习的单词(课程学习)
    public native boolean GetNextCourseWord(StringHolder ppStrWord);
    
    //获取下一个用户需要复习的单词
    public native boolean GetNextReviewWord(StringHolder ppStrWord);

    //用户碰到一个单词，系统更新相关信息
    public native boolean OnUserMetOneWord(String pStrWord, int  iLevel);

    //查询用户学习的历史记录
    public native UserRecordState GetHistoryRecord();

    //获取用户指定历史记录(会话)
    public native boolean GetSessionRecord(long iCurrentSession, UserRecordStateArrayHolder pHRecordList);
    
    //导入一个历史记录
    public native boolean ImportSessionRecord(UserRecordState  pHRecord);
    
    //获取一个单词的详细信息
    public native boolean GetWordDetail(String pStrWord, WordRecord pWRecord);
    
    //取得用户的历史记录文件名
    public native boolean QueryUserRecordFiles(String pStrUserName, StringArrayHolder pHRecordFileName);

    //创建一个学习历史记录
    public native boolean ComposeUserRecord(UserRecordState pCurrentRecord, StringHolder pStrRecordFileName);
    
    //解析一个历史记录
    public native boolean ParseUserRecord(String pStrRecordFileName, UserRecordState pCurrentRecord);
    
    //初始化用户课程
    public native boolean BeginUserCourse(String pStrCourseName);
    
    //结束用户课程
    public native boolean EndUserCourse();
    
    //保存用户课程
    public native boolean SaveUserCourse();
    
    //获取用户课程的状态
    public native boolean GetUserCourseState(CourseRecordState pCRS);
    
    //获取用户指定课程的单词内容
    public native boolean GetUserCourseWords(int nLastPos, int nCurrentPos,WordRecordArrayHolder pWordReord,boolean bFlag);

}
