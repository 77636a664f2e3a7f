/*
 * Password-reset command (type 16, path /ResetPwd) that sends only the account name and email, and
 * logs the whole JSON body. parseResponse treats RESULT 0 as success; otherwise it copies FR into
 * errorMessage and leaves resultCode unset.
 */
package unnamed;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordRequest extends ApiRequest {

	private String name;
	private String email;
	
	public ResetPasswordRequest(String name, String email) {
		super();
		commandType = 16;
		path = "/ResetPwd";
		this.name = name;
		this.email = email;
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
			var.put("EMAIL", email);
			json.put("VAR",  var);
			body = json.toString();
			Log.i("IO ResetPwd", "request: " + json.toString());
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

}
