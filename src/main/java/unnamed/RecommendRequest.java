/*
 * Sends the stored credentials. On RESULT 0 under "d", it maps each RECOMMS entry to a
 * RecommendableProduct with name, description, download and home URLs, rank and icon URL. A
 * failure reply sets errorMessage from FR and leaves the previous list as it was, since only the
 * catch clears it.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches recommendations (type 20, /GetRecomms). getRecommendations returns null until a parse succeeds, and
 * each success replaces the list.
 */
public class RecommendRequest extends ApiRequest {

	private ArrayList recommendations;

	public RecommendRequest() {
		commandType = 20;
		path = "/GetRecomms";
	}

	public ArrayList getRecommendations() {
		return recommendations;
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
			jsonObject.put("VAR", param);
			this.body = jsonObject.toString();
			Log.i("JsonQueryRecommendableProduct", "request: " + this.path);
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
				JSONArray jsonArry = result.getJSONArray("RECOMMS");
				// The list is created before the loop, so an empty RECOMMS array gives an empty
				// list rather than null.
				recommendations = new ArrayList();
				for (int i = 0; i < jsonArry.length(); i++) {
					JSONObject jsonObj = jsonArry.getJSONObject(i);
					RecommendableProduct recommend = new RecommendableProduct();
					recommend.name = jsonObj.getString("NAME");
					recommend.description = jsonObj.getString("DESC");
					recommend.downloadUrl = jsonObj.getString("DOWN_URL");
					recommend.homeUrl = jsonObj.getString("HOME_URL");
					// RANK is copied as sent; the list keeps the server's order and is not sorted
					// by rank.
					recommend.rank = jsonObj.getInt("RANK");
					// ICON holds a URL string and is stored as text.
					recommend.iconUrl = jsonObj.getString("ICON");
					// An entry missing any key aborts the parse, leaving success false and no list.
					recommendations.add(recommend);
				}
			} else {
				this.errorMessage = result.getString("FR");
			}
		} catch (JSONException e) {
			this.success = false;
			this.recommendations = null;
			e.printStackTrace();
		}
	}
}
