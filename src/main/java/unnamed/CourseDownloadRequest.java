/*
 * Sends the stored user name, the encoded password and the course code, then on RESULT 0 under "d"
 * reads FILE_SIZE and DOWN_URL; otherwise FR becomes errorMessage. setCourseCode must be called
 * before buildRequest, because CODE is read from the field when the body is built.
 */
package unnamed;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Queries the size and download URL for a course code. getFileSize returns FILE_SIZE after a
 * successful parse and 0 before one.
 */
public class CourseDownloadRequest extends ApiRequest {

	private long fileSize;
	private String courseCode;
	/**
	 * parseResponse writes this through setDownUrl, and this class has no getter for it.
	 */
	private String downUrl;

	public CourseDownloadRequest() {

	}

	public long getFileSize() {
		return fileSize;
	}

	public void setDownUrl(String url) {
		this.downUrl = url;
	}

	public void setCourseCode(String code) {
		this.courseCode = code;
	}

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
			param.put("CODE", this.courseCode);
			jsonObject.put("VAR", param);
			this.body = jsonObject.toString();
			Log.i("JsonQueryCourseDownloadInfo", "request: " + this.path);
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
				// If DOWN_URL is missing, the exception comes after fileSize is already set, so a
				// failed parse can leave a nonzero size.
				fileSize = result.getLong("FILE_SIZE");
				String url = result.getString("DOWN_URL");
				this.setDownUrl(url);
			} else {
				this.errorMessage = result.getString("FR");
			}
		} catch (JSONException e) {
			this.success = false;
			e.printStackTrace();
		}
	}

}
