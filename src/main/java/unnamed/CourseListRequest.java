/*
 * Sends only the stored credentials. When RESULT under "d" is 0, each TEXTBOOKS entry becomes a
 * RankedCourse that wraps a CourseInfo plus rank, download URL and size. Entries are added to the
 * list made in the constructor and nothing clears it, so parsing twice on one instance appends
 * rather than replaces.
 */
package unnamed;

import android.util.Log;

import cn.Cytaro.DataAccess.CourseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists textbooks (type 7, /GetCourses). courses is created in the constructor, so getCourses never
 * returns null. After a failed parse it may still hold the entries read before the error.
 */
public class CourseListRequest extends ApiRequest {

	private List courses;

	public CourseListRequest() {
		commandType = 7;
		path = "/GetCourses";
		courses = new ArrayList();
	}

	public List getCourses() {
		return courses;
	}

	/**
	 * Build an IO request.
	 */
	@Override
	public void buildRequest() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("CMDTYPE", this.commandType);
			jsonObject.put("PV", "1.0.0.0");
			jsonObject.put("CT", this.clientId);
			JSONObject param = new JSONObject();
			param.put("NAME", UserInfoUtil.getUserName());
			param.put("AUTHSTR", AuthUtil.encodeAuth(UserInfoUtil.getPassword()));
			jsonObject.put("VAR", param);
			this.body = jsonObject.toString();
			Log.i("IO QueryCourseList", "request: " + this.path);
		} catch (Exception e) {
			this.success = false;
		}
	}

	@Override
	public void parseResponse() {
		try {
			JSONObject obj = new JSONObject(responseBody);
			JSONObject result = obj.getJSONObject("d");
			success = (result.getInt("RESULT") == 0);
			if (success) {
				JSONArray jsonArry = result.getJSONArray("TEXTBOOKS");
				for (int i = 0; i < jsonArry.length(); i++) {
					JSONObject jsonObj = jsonArry.getJSONObject(i);
					RankedCourse item = new RankedCourse();
					CourseInfo info = new CourseInfo();
					info.code_ = jsonObj.getString("CODE");
					info.name_ = jsonObj.getString("NAME");
					info.grade_ = jsonObj.getInt("GRADE");
					info.type_ = jsonObj.getString("TYPE");
					info.price_ = jsonObj.getInt("PRICE");
					info.sale_price_ = jsonObj.getInt("SALE_PRICE");
					// ICON's text is kept as its bytes in the platform default charset; it is not
					// decoded.
					String icon = jsonObj.getString("ICON");
					if( icon != null ) {
						info.icon_ = icon.getBytes();
					}
					info.press_ = jsonObj.getString("PRESS");
					info.wordnum_ = jsonObj.getInt("WORDNUM");
					info.time_ = jsonObj.getLong("TIME");
					info.desc_ = jsonObj.getString("DESC");
					// downFlag_ is set to 0 for each new entry, whatever the server sent.
					info.downFlag_ = 0;
					item.courseInfo = info;
					// RANK, URL and SIZE come from the same JSON object as the course fields, not
					// from a nested one.
					item.rank = jsonObj.getInt("RANK");
					item.downloadUrl = jsonObj.getString("URL");
					item.size = jsonObj.getLong("SIZE");
					// Entries whose CODE begins with "all" are read in full but not kept, so
					// "all_math" is dropped while "math_all" is kept. A missing key in a dropped
					// entry still aborts the parse.
					if (!info.code_.startsWith("all")) {
						courses.add(item);
					}
				}
			} else {
				this.errorMessage = result.getString("FR");
			}
		} catch (JSONException e) {
			this.success = false;
			e.printStackTrace();
		}
	}
}
