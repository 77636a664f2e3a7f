/*
 * Adapts a BeethovenService instance to BeethovenServiceInterface by forwarding each call to a
 * static access method on BeethovenService. The wrapped service is passed first and the caller's
 * arguments follow unchanged. No method adds logic of its own, so return values and holder
 * contents come straight from those access methods. Names differ between the two sides: setCourse
 * maps to accessBeginUserCourse, commit to accessEndUserCourse, release to accessCloseDictionary
 * and nextRecitedWord to accessNextNaturalWord. A maintainer tracing a call should therefore
 * follow the mapping here rather than match names.
 */
package unnamed;

import cn.Cytaro.Algorithm.CourseRecordState;
import cn.Cytaro.Algorithm.StringArrayHolder;
import cn.Cytaro.Algorithm.StringHolder;
import cn.Cytaro.Algorithm.UserRecordState;
import cn.Cytaro.Algorithm.UserRecordStateArrayHolder;
import cn.Cytaro.Algorithm.WordRecordArrayHolder;
import cn.Cytaro.DataAccess.WordEx;

import com.cytaro.service.BeethovenService;

/**
 * 该类是 BeethovenService 的包装类, 实现了 BeethovenServiceInterface 接口.
 */
public class BeethovenServiceStub extends BeethovenInterfaceStub {

	/**
	 * Set once at construction and given as the first argument to every access call.
	 */
	final BeethovenService service;
	private BeethovenServiceStub(BeethovenService service) {
		super();
		this.service = service;
	}
	
	/**
	 * 构造一个该类对象所使用的 BeethovenService 将是指定的 service 对象
	 * @param service 指定的 BeethovenService 服务
	 */
	public BeethovenServiceStub(BeethovenService service, ServiceStubMarker m) {
		this(service);
	}

	@Override
	public int loadDictionary(String userId, String beethovenDirectory) {
		// The interface calls this first string courseId while this method calls it userId; it is
		// passed through as is.
		return BeethovenService.accessLoadDictionary(service, userId, beethovenDirectory);
	}

	@Override
	public void release() {
		// Closes what loadDictionary opened.
		BeethovenService.accessCloseDictionary(service);
	}

	/**
	 * 获取单词列表, 由 positionStartIndex 和 positionEndIndex 确定的单词会
	 * 被放在 result 中返回.
	 */
	@Override
	public boolean fetchWords(int positionStartIndex, int positionEndIndex,
			WordRecordArrayHolder result, boolean random) {
		// StudyManager asks for the range position+1 to position+2 and reads only the first record
		// of the filled holder.
		return BeethovenService.accessGetUserCourseWords(service, positionStartIndex,
				positionEndIndex, result, random);
	}

	/**
	 * 获取 id 所对应用户的记录 userState
	 */
	@Override
	public boolean fetchUserRecords(long id,
			UserRecordStateArrayHolder userState) {
		return  BeethovenService.accessGetSessionRecord(service, id, userState);
	}

	/**
	 * 获取课程的基本信息保存在 courseState 中, 例如当前记录位置和总记录数
	 */
	@Override
	public boolean fetchCourseState(CourseRecordState courseState) {
		return BeethovenService.accessGetUserCourseState(service, courseState);
	}

	@Override
	public boolean saveUserState(UserRecordState userState) {
		return BeethovenService.accessImportSessionRecord(service, userState);
	}

	@Override
	public boolean composeUserRecord(UserRecordState userState, StringHolder idString) {
		return BeethovenService.accessComposeUserRecord(service, userState, idString);
	}

	@Override
	public boolean setCourse(String courseCode) {
		// Opens the course that commit later ends through accessEndUserCourse.
		return BeethovenService.accessBeginUserCourse(service, courseCode);
	}

	/**
	 * 对指定的 word 生词进行评分, score 为负值代表该单词生疏, 反之熟悉.
	 */
	@Override
	public boolean setWordScore(String word, int score) {
		// StudyManager.adjustWordScore sends 100, -100, 10 or 0 here.
		return BeethovenService.accessOnUserMetWord(service, word, score);
	}

	@Override
	public boolean fetchUserIds(String name, StringArrayHolder ids) {
		// LoginCheckHandler passes the study directory as the name and reads the first returned
		// id.
		return BeethovenService.accessQueryUserRecordFiles(service, name, ids);
	}
	
	@Override
	public boolean parseUserRecord(String userId, UserRecordState userRecordState) {
		return BeethovenService.accessParseUserRecord(service, userId, userRecordState);
	}

	@Override
	public WordEx fetchWord(String word) {
		return BeethovenService.accessLookupWord(service, word);
	}
	
	@Override
	public boolean commit() {
		return BeethovenService.accessEndUserCourse(service);
	}

	@Override
	public boolean initManager(String userId, String beethovenDirectory) {
		return BeethovenService.accessInitManager(service, userId, beethovenDirectory);
	}

	@Override
	public String nextRecitedWord() {
		return BeethovenService.accessNextNaturalWord(service);
	}

	@Override
	public boolean closeManager() {
		return BeethovenService.accessCloseManager(service);
	}

}
