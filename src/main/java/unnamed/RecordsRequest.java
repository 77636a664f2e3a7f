/*
 * Sends the stored credentials with ST_TIME, EN_TIME, MAX_NUM and a fixed TYPE of 1. On RESULT 0
 * under "d", it copies each RECORDS entry's CONTENT into an array of matching size. A failure
 * reply leaves contents as it was and sets errorMessage from FR.
 */
package unnamed;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches records from startTime (type 9, /GetRecords). getContents returns the CONTENT strings in
 * server order, or null until a parse succeeds.
 */
public class RecordsRequest extends ApiRequest {

	private long startTime = 0;
	/**
	 * endTime and maxNum have no setters, so every request sends EN_TIME 0 and MAX_NUM 20.
	 */
	private long endTime = 0;
	private String[] contents;

	private int maxNum = 20;

	public RecordsRequest(long startTime) {
		commandType = 9;
		path = "/GetRecords";
		this.startTime = startTime;
	}

	public String[] getContents() {
		return contents;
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
			param.put("ST_TIME", this.startTime);
			param.put("EN_TIME", this.endTime);
			param.put("MAX_NUM", this.maxNum);
			param.put("TYPE", 1);
			jsonObject.put("VAR", param);
			this.body = jsonObject.toString();
			Log.i("JsonDownloadRecords", "request: " + this.path);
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
				JSONArray jsonArr = result.getJSONArray("RECORDS");
				// The array is sized to the RECORDS count, so three records fill indices 0 to 2,
				// and an empty RECORDS array gives a zero-length array rather than null.
				contents = new String[jsonArr.length()];
				for (int i = 0; i < jsonArr.length(); i++) {
					JSONObject jsonObj = jsonArr.getJSONObject(i);
					contents[i] = jsonObj.getString("CONTENT");
				}
			} else {
				this.errorMessage = result.getString("FR");
			}
		} catch (JSONException e) {
			this.success = false;
			contents = null;
			e.printStackTrace();
		}
	}
}
