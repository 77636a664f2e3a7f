/*
 * One class serves two calls, chosen by which constructor is used: (replyTo, comment) uploads a
 * comment (type 18, /UpComment), and (beginNo, maxNum) fetches a page (type 19, /GetComments).
 * mode decides which VAR fields buildRequest writes. On RESULT 0, parseResponse fills comments and
 * replies from COMMENTS and REPLIES.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentRequest extends ApiRequest {

	/**
	 * Both lists are null until a parse succeeds, and each successful parse replaces them with new
	 * lists of TimedRecord entries.
	 */
	private ArrayList comments;
	private ArrayList replies;
	// 1: upload a comment, 2: fetch comments
	private int mode = 1;

	private int replyTo = 0;
	private String comment;

	/**
	 * Paging fields, sent only in fetch mode.
	 */
	private int beginNo = 0;
	private int maxNum = 20;

	public CommentRequest(int replyTo, String comment) {
		mode = 1;
		commandType = 18;
		path = "/UpComment";
		this.replyTo = replyTo;
		this.comment = comment;
	}

	public ArrayList getComments() {
		return comments;
	}

	public ArrayList getReplies() {
		return replies;
	}

	public boolean isUpload() {
		return mode == 1;
	}

	public CommentRequest(int beginNo, int maxNum) {
		mode = 2;
		commandType = 19;
		path = "/GetComments";
		this.beginNo = beginNo;
		this.maxNum = maxNum;
	}

	@Override
	public void buildRequest() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("CMDTYPE", this.commandType);
			jsonObject.put("PV", "1.0.0.0");
			jsonObject.put("CT", this.clientId);
			JSONObject param = new JSONObject();
			param.put("DV", "BEETHOVEN.ANDROID_2.5.0.001");
			param.put("NAME", UserInfoUtil.getUserName());
			param.put("AUTHSTR", AuthUtil.encodeAuth(UserInfoUtil.getPassword()));
			if (this.mode == 1) {
				param.put("COMMENT", this.comment);
				// REPLY_TO is sent only when replyTo is zero or more; a negative value leaves the
				// key out of VAR.
				if (this.replyTo >= 0) {
					param.put("REPLY_TO", this.replyTo);
				}
			} else {
				param.put("BEGIN_NO", this.beginNo);
				param.put("MAX_NUM", this.maxNum);
			}
			jsonObject.put("VAR", param);
			this.body = jsonObject.toString();
			Log.i("JsonComments", "request: " + this.path);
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
				JSONArray jsonArry = result.getJSONArray("COMMENTS");
				comments = new ArrayList();
				replies = new ArrayList();
				TimedRecord record;
				for (int i = 0; i < jsonArry.length(); i++) {
					JSONObject jsonObj = jsonArry.getJSONObject(i);
					record = new TimedRecord();
					record.id = jsonObj.getInt("ID");
					record.owner = jsonObj.getString("OWNER");
					record.time = jsonObj.getLong("TIME");
					record.content = jsonObj.getString("CONTENT");
					// REPLY_ID is a comma-separated id list, or the literal text "null" when there
					// is none. For example, "12,0x1f" gives replyIds [12, 31], because
					// Integer.decode also accepts hex.
					String replyToId = jsonObj.getString("REPLY_ID");
					if (replyToId != null && !"null".equals(replyToId)) {
						String[] strArr = replyToId.split(",");
						if (strArr != null && strArr.length > 0) {
							record.replyIds = new ArrayList();
						}
						for (String s : strArr) {
							try {
								// A piece that does not parse is logged and skipped, so the
								// remaining ids are still kept.
								int theId = Integer.decode(s);
								record.replyIds.add(theId);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
					}
					comments.add(record);
				}

				// Replies carry no REPLY_ID. A missing key in either array jumps to the catch,
				// which leaves success false and the lists partly filled.
				JSONArray jsonArry2 = result.getJSONArray("REPLIES");
				for (int i = 0; i < jsonArry2.length(); i++) {
					JSONObject jsonObj = jsonArry2.getJSONObject(i);
					record = new TimedRecord();
					record.id = jsonObj.getInt("ID");
					record.owner = jsonObj.getString("OWNER");
					record.content = jsonObj.getString("CONTENT");
					record.time = jsonObj.getLong("TIME");
					replies.add(record);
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
