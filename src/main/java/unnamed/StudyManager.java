/*
 * Runs one study session over the word-study service. start records the chosen course on the user,
 * binds the service and reads the saved mode and position. When the binding completes,
 * SelectCourseHandler loads the course and notifies the caller. nextWord and previousWord then
 * move through words, either by asking the service for the next recited word or by stepping a
 * position through the course list, and adjustWordScore rates the current word. stop ends the
 * course, unbinds and saves the mode and position, so calls run start, then navigation, then stop.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;

import cn.Cytaro.Algorithm.CourseRecordState;
import cn.Cytaro.Algorithm.WordRecordArrayHolder;
import cn.Cytaro.DataAccess.CourseInfo;
import cn.Cytaro.DataAccess.WordEx;

import com.cytaro.activity.MainApplication;
import com.cytaro.service.BeethovenService;

import java.util.ArrayList;
import java.util.List;

public class StudyManager {
	/**
	 * Static so the connection callback can set it; it is shared by all StudyManager instances and
	 * null after a disconnect.
	 */
	protected static BeethovenServiceInterface service;
	public static BeethovenServiceInterface getService() {
		return service;
	}
	private String mode;
	Context context;
	Handler callback;
	CourseInfo courseInfo;
	UserAccount user ;
	private WordEx currentWord;
	private int position,historyOffset=0,tipIndex=0;
	private List wordHistory;
	Handler initHandler= new SelectCourseHandler(this);

	private ServiceConnection serviceConnection = new StudyServiceConnection(this);
	
	private Handler downloadHandler=new DownloadHandler(this);
		
	/**
	 * The mode comes from the argument, or when null from the setting keyed by the last course
	 * code, and defaults to recite. The position comes from the database parameter keyed by course
	 * and mode; a missing or unparsable value leaves it at 0.
	 */
	protected String initMode(String retMode) {
		String modeName="StudyMode|"+user.getLastCourseCode();
		if(retMode==null){//没有指定模式，获取设变的模式
			String currentMode=SettingsStore.getSetting(modeName);
			if(currentMode!=null)
				mode=currentMode;
			else mode="recite";
		}else mode=retMode;
		
		//初始化游标位置
		position=0;
		String offsetName="StudyPostion|"+user.getLastCourseCode()+"|"+mode;
		UserParameter param = AppDatabase.getInstance().getParameter(offsetName);
		if (param != null) {
			try{
				position = Integer.parseInt(param.value);
			}catch(Exception e){}
		}
		// Steps back one because nextWord fetches position+1 and then increments. For example, a
		// stored 5 becomes 4, and the next nextWord fetches record 5 again and leaves position at
		// 5.
		if(position>0)position--;
		return mode;
	}
	
	public void adjustWordScore(int nSource){
		if (currentWord!=null){
			int score = 0;
			// Any other nSource sends a score of 0.
			if (nSource==2) score = 100;				// 认识该单词
			else if (nSource==3) score = -100;	// 不认识
			else if (nSource==4) score = 10;		// 重复
	        try {
				service.setWordScore(currentWord.word, score);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
		
	public void start(Context context,Handler callback) {
		this.context=context;
		this.callback=callback;
		courseInfo=MainApplication.getInstance().getCourse();
		user =MainApplication.getInstance().getCurrentUser();		
		user.setLastCourseCode(courseInfo.code_);
        user.setLastCourseName(courseInfo.name_);		
        MainApplication.getInstance().setUser(user);   
        AppDatabase.getInstance().updateAccount(user);
		wordHistory = new ArrayList();	
		position=0;//play from beginning
		// Binding is asynchronous: service is set only when StudyServiceConnection runs, which
		// then triggers course loading.
		this.context.getApplicationContext().bindService(new Intent(this.context, BeethovenService.class), serviceConnection, Context.BIND_AUTO_CREATE);
		MainApplication.getInstance().getDownloadManager().addHandler(downloadHandler);//注册下载消息监听器
		// Runs after position is reset to 0, so the saved position replaces that reset.
		initMode(null);
	}	
	
	public boolean selectCourse(CourseInfo course){
        // On failure the user's last course and the application's current course are left
        // unchanged.
        boolean success=MainApplication.getInstance().loadCourse(context, getService(),user.getName(),course.code_);
        if(success){
        	user.setLastCourseCode(course.code_);
        	user.setLastCourseName(course.name_);
        	MainApplication.getInstance().setCourse(course);
            AppDatabase.getInstance().updateAccount(user);
        }
        return success;
    }

	public String getMode() {
		return mode;
	}
	
	public boolean releaseCourse(){
		return MainApplication.getInstance().endCourse(context,getService());
	}
	
	public WordEx getCurrentWord() {
		return currentWord;
	}

	/**
	 * The outer loop retries until the service returns an entry with a non-null word; the inner
	 * loop picks the next word by mode. A null word from either source ends the course and returns
	 * false with currentWord null.
	 */
	public boolean nextWord() {					
		String word;
		try {
			currentWord=null;
			while(true){
				while(true){									
					if (mode.equalsIgnoreCase("recite")){
						word = service.nextRecitedWord();
					}else {
						WordRecordArrayHolder words= new WordRecordArrayHolder();
						// Other modes read the single record after position and advance position
						// only when one comes back.
						service.fetchWords(position+1, position+2, words,false);
						if (words.value!=null&&words.value.length>0){
							word=words.value[0].word_;
							position++;
						}else word=null;
					}
					if (word!=null)break;
					else{
						Log.i("---------->", "complete this course..........");
						return false;
					}					
				}
			
				currentWord = service.fetchWord(word);		
				if(currentWord!=null && currentWord.word!=null)break;//valid word
			}
	
			// Resetting the offset makes previousWord count back from this newest entry.
			historyOffset=0;
			if(currentWord!=null){
				wordHistory.add(currentWord.word);
				Log.i("MainActivity", "--------->"+currentWord.word);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * In recite mode each call steps one further back through wordHistory. With 3 entries, the
	 * first call reads index 1, the second index 0, and the third finds index -1 and returns
	 * false. Other modes move position back one and fetch that record.
	 */
	public boolean previousWord() {
		String word=null;	
		if (mode.equalsIgnoreCase("recite")){//used for "recite"
			if (wordHistory.size()<=0)
				return false;
			historyOffset++;
			int index = wordHistory.size()-historyOffset-1;
			if (index>=0&&index<wordHistory.size())
				word = ((String)wordHistory.get(index));
		}else{
			// Position 1 is the first word, so nothing comes before it.
			if (position>1){//第一个单词前一个不能再有
				position--;
				WordRecordArrayHolder words = new WordRecordArrayHolder();
				try {
					service.fetchWords(position, position+1, words,false);
					if (words.value!=null&&words.value.length>0)
						word=words.value[0].word_;
				} catch (Exception e) {}
			}
		}
		if(word==null)return false;
		try {
			currentWord=service.fetchWord(word);
		} catch (RemoteException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}		
	
	public String getTitle() {
		String title="当前未选择学习课程";
		if (MainApplication.getInstance().getCourse()!=null){
			title=MainApplication.getInstance().getCourse().name_;
			if(service!=null){
				try {
					CourseRecordState state=new CourseRecordState();
					if(service.fetchCourseState(state)){
						// Other modes show the local position; recite shows the service's position
						// plus one, so currentPosition_ 4 of 20 gives (5/20).
						if (!mode.equalsIgnoreCase("recite"))
							title +=" ("+position+"/"+state.totalRecords_+")";
						else
							title +=" ("+(state.currentPosition_+1)+"/"+state.totalRecords_+")";
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
		return title;
	}

	protected void saveState(){
		//保存学习模式
		String modeName="StudyMode|"+user.getLastCourseCode();
		SettingsStore.putSetting(modeName, "STRING",mode);//设置当前的单词学习模式
		//保存当前游标位置
		if (position>=0){
			// The key includes the mode, so each mode of a course keeps its own cursor, in the
			// same key form initMode looks up.
			String offsetName="StudyPostion|"+user.getLastCourseCode()+"|"+mode;
			SettingsStore.putSetting(offsetName, "INTEGER", String.valueOf(position));
		}
		
	}

	public void stop(){		
		// The course is ended only while the service is bound; unbinding and saving run either
		// way.
		if(service!=null){
			releaseCourse();
		}		
		MainApplication.getInstance().unbindService(serviceConnection);
		saveState();
		MainApplication.getInstance().getDownloadManager().removeHandler(downloadHandler);//注销消息处理器
	}

	public TipInfo nextTip() {
		TipList tips=MainApplication.getInstance().getTipList();
		if(tips==null)return null;
		// Advances before reading, so the first call returns index 1, or 0 for a one-tip list, and
		// later calls wrap around by modulo.
		tipIndex++;
		tipIndex=tipIndex%tips.items.size();
		return (TipInfo) tips.items.get(tipIndex);
	}


}
