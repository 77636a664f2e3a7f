/*
 * Uploads one activity record (type 10, path /UpRecords) under the stored user's name and encoded
 * password. The record goes out as a single-element RECORDS array holding TYPE, TIME and CONTENT.
 * A non-zero RESULT copies FR into errorMessage.
 */
package unnamed;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadRecordsRequest extends ApiRequest {
	
	private int type;
	private long time;
	private String content;
	
	public UploadRecordsRequest() {
		super();
		commandType = 10;
		path = "/UpRecords";
		// TYPE is always 1 here, because no setter changes it.
		this.type = 1;
		// The default TIME is the current Unix time in whole seconds (12345678 ms becomes 12345),
		// so setTime must use the same unit.
		this.time = System.currentTimeMillis() / 1000;
	}
	
	public void setTime(long time) {
		this.time = time;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	@Override
	public void buildRequest() {
		JSONObject json = new JSONObject();
		try {
			json.put("CMDTYPE", commandType);
			json.put("PV", "1.0.0.0");
			json.put("CT", clientId);

			JSONObject var = new JSONObject();
			var.put("NAME", UserInfoUtil.getUserName());
			var.put("AUTHSTR", AuthUtil.encode(UserInfoUtil.getPassword()));
			JSONArray records = new JSONArray();
			JSONObject b = new JSONObject();
			b.put("TYPE", type);
			b.put("TIME", time);
			// If setContent was never called, content is null, and org.json's put then removes the
			// key, so the record carries no CONTENT field.
			b.put("CONTENT", content);
			records.put(b);
			var.put("RECORDS",  records);
			json.put("VAR",  var);
			body = json.toString();
			// the body carries the auth string, so only the path is logged
			Log.i("JsonUploadRecord", "request: " + path);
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
