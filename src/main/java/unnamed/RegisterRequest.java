/*
 * Registration command (type 1, path /Register). The constructor keeps the account fields.
 * buildRequest wraps them in the shared CMDTYPE, PV and CT header, and the password travels only
 * as the AuthUtil.encode result in AUTHSTR. parseResponse reads the reply's d object into success,
 * resultCode and errorMessage.
 */
package unnamed;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterRequest extends ApiRequest {

	private String name;
	private String password;
	private String email;
	private String mobile;
	private String nick;
	private int grade;
	private String devId;
	
	public RegisterRequest(String name, String password, String email,
			String mobile, String nick, int grade, String devId) {
		super();
		commandType = 1;
		path = "/Register";
		this.name = name;
		this.password = password;
		this.email = email;
		this.mobile = mobile;
		this.nick = nick;
		this.grade = grade;
		this.devId = devId;
	}
	
	public String getName() {
		return name;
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
			var.put("AUTHSTR", AuthUtil.encode(password));
			var.put("EMAIL", email);
			var.put("MOBILE", mobile);
			var.put("NICK", nick);
			var.put("GRADE", grade);
			var.put("DEV_ID", devId);
			json.put("VAR",  var);
			body = json.toString();
			// the body carries the auth string, so only the path is logged
			Log.i("JsonRegisterAccount", "request: " + path);
		} catch (Exception e) {
			// A failure while building leaves body as it was and marks the request failed.
			success = false;
		}
	}

	@Override
	public void parseResponse() {
		try {
			JSONObject json = new JSONObject(responseBody);
			JSONObject var = json.getJSONObject("d");
			// RESULT 0 means success. Any other value is kept in resultCode, and the FR text is
			// appended to a fixed server-error prefix: RESULT 3 with FR "x" gives that prefix
			// followed by x.
			success = (var.getInt("RESULT") == 0);
			resultCode = var.getInt("RESULT");
			if (!success) {
				errorMessage = "服务器返回错误: ";
				errorMessage += var.getString("FR");
			}
		} catch (JSONException e) {
			success = false;
			e.printStackTrace();
		}
		// Stores the request itself as its data, even after a parse failure, so observers can get
		// it back through getData.
		setData(this);
	}

	public String getPassword() {
		return password;
	}

	public String getEmail() {
		return email;
	}

	public String getNick() {
		return nick;
	}

	public int getGrade() {
		return grade;
	}
	
	public String getDevId() {
		return devId;
	}
}
