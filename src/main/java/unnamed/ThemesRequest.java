/*
 * Sends the stored credentials and THEME_ID. On RESULT 0 under "d", it builds a ThemeInfo for each
 * THEMES entry, and each ThemeInfo gets a list of ThemeResource items from its nested RESOURCES
 * array. A failure reply sets errorMessage from FR and leaves themes unchanged.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches themes for themeId (type 21, /GetThemes). getThemes returns null until a parse succeeds.
 */
public class ThemesRequest extends ApiRequest {

	private int themeId;
	private ArrayList themes;

	public ThemesRequest(int themeId) {
		commandType = 21;
		path = "/GetThemes";
		this.themeId = themeId;
	}

	public ArrayList getThemes() {
		return themes;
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
			param.put("THEME_ID", this.themeId);
			jsonObject.put("VAR", param);
			this.body = jsonObject.toString();
			Log.i("JsonGetThemes", "request: " + this.path);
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
				JSONArray jsonArr = result.getJSONArray("THEMES");
				themes = new ArrayList();
				// Two nested loops: for 2 themes with 3 resources each, six ThemeResource objects
				// are built, three per theme.
				for (int i = 0; i < jsonArr.length(); i++) {
					JSONObject jsonObj = jsonArr.getJSONObject(i);
					ThemeInfo theme = new ThemeInfo();
					theme.themeId = jsonObj.getInt("ID");
					// The server's NAME is stored as dirName.
					theme.dirName = jsonObj.getString("NAME");
					theme.type = jsonObj.getString("TYPE");
					theme.time = jsonObj.getLong("TIME");
					theme.startTime = jsonObj.getLong("ST_TIME");
					theme.endTime = jsonObj.getLong("EN_TIME");
					theme.url = jsonObj.getString("URL");
					// items is created before RESOURCES is read, so a theme with an empty array
					// still gets an empty list.
					theme.items = new ArrayList();
					JSONArray resArr = jsonObj.getJSONArray("RESOURCES");
					for (int j = 0; j < resArr.length(); j++) {
						JSONObject resObj = resArr.getJSONObject(j);
						ThemeResource item = new ThemeResource();
						// Each resource takes its theme's id.
						item.id = theme.themeId;
						item.type = resObj.getString("TYPE");
						item.fileName = resObj.getString("FILE");
						// WIDTH and HEIGHT must be ints; a missing or non-numeric value aborts the
						// whole parse.
						item.width = resObj.getInt("WIDTH");
						item.height = resObj.getInt("HEIGHT");
						theme.items.add(item);
					}
					themes.add(theme);
				}
			} else {
				this.errorMessage = result.getString("FR");
			}
		} catch (JSONException e) {
			// themes is not cleared here, so after a bad entry it may still hold the themes parsed
			// before it.
			this.success = false;
			e.printStackTrace();
		}
	}
}
