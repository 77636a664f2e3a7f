/*
 * Builds and reads the change-password call of an ApiRequest. The constructor sets command type 2,
 * the path and the current user name. buildRequest writes the JSON body with the old and new
 * passwords, each passed through AuthUtil.buildAuthString. parseResponse reads the result from the
 * "d" object of responseBody.
 */
package unnamed;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePwdRequest extends ApiRequest {
	private String userName;
	private String newPassword;

	public ChangePwdRequest(String newPassword) {
		commandType = 2;
		path = "/ChangePwd";
		this.newPassword = newPassword;
		userName = UserInfoUtil.getUserName();
	}

	public String getNewPassword() {
		return newPassword;
	}

	@Override
	public void buildRequest() {
		JSONObject jsonRequest = new JSONObject();
		try {
			jsonRequest.put("CMDTYPE", commandType);
			jsonRequest.put("PV", "1.0.0.0");
			jsonRequest.put("CT", clientId);
			JSONObject jsonVar = new JSONObject();
			jsonVar.put("NAME", userName);
			jsonVar.put("AUTHSTR", AuthUtil.buildAuthString(UserInfoUtil
					.getPassword()));
			jsonVar.put("NEW_PWD", AuthUtil.buildAuthString(newPassword));
			jsonRequest.put("VAR", jsonVar);

			body = jsonRequest.toString();
			Log.i("IO ChangePwd", "request: " + path);
		} catch (Exception e) {
			// Any exception while building marks the request as failed.
			success = false;
		}
	}

	@Override
	public void parseResponse() {
		try {
			JSONObject jsonBody = new JSONObject(responseBody).getJSONObject(
					"d");
			int result = jsonBody.getInt("RESULT");
			// Only a RESULT of 0 counts as success; any other value copies the FR text into
			// errorMessage.
			success = (result == 0);
			if (!success) {
				errorMessage = jsonBody.getString("FR");
			}
		} catch (JSONException e) {
			success = false;
			e.printStackTrace();
		}
	}
}
