/*
 * Profile-update command (type 15, path /UpdateInfo) that sends new email and mobile values for
 * the stored user. The user name is captured from UserInfoUtil at construction, but the password
 * is read only when buildRequest runs, so AUTHSTR encodes whatever password is stored at that
 * moment. A non-zero RESULT copies FR into errorMessage; resultCode is not set.
 */
package unnamed;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateInfoRequest extends ApiRequest {

	private String name;
	private String email;
	private String mobile;
	
	public UpdateInfoRequest(String email, String mobile) {
		super();
		commandType = 15;
		path = "/UpdateInfo";
		this.name = UserInfoUtil.getUserName();
		this.email = email;
		this.mobile = mobile;
	}
	
	public String getEmail() {
		return email;
	}

	@Override
	public void buildRequest() {
		JSONObject json = new JSONObject();
		try {
			json.put("CMDTYPE", commandType);
			json.put("PV", "1.0.0.0");
			json.put("CT", clientId);

			JSONObject var = new JSONObject();
			var.put("NAME", name);
			var.put("AUTHSTR", AuthUtil.encode(UserInfoUtil.getPassword()));
			var.put("EMAIL", email);
			var.put("MOBILE", mobile);
			json.put("VAR",  var);
			body = json.toString();
			// the body carries the auth string, so only the path is logged
			Log.i("IO UpdateProfile", "request: " + path);
		} catch (Exception e) {
			success = false;
		}
	}

	@Override
	public void parseResponse() {
		try {
			JSONObject json = new JSONObject(responseBody);
			JSONObject var = json.getJSONObject("d");
			success = (var.getInt("RESULT") == 0);
			if (!success) {
				errorMessage = var.getString("FR");
			}
		} catch (JSONException e) {
			success = false;
			e.printStackTrace();
		}
	}
	
	public String getMobile() {
		return mobile;
	}

}
