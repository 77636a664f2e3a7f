/*
 * Builds and parses a comment-reply operation (type 102, /M_ComReply) that sends the stored user
 * name and encoded password along with the comment id, reply id, operation type and reply text.
 * The processor calls buildRequest to fill body, then parseResponse on the server's reply. Success
 * comes from RESULT being 0 under "d", and otherwise FR supplies errorMessage.
 */
package unnamed;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentReplyRequest extends ApiRequest {

	/**
	 * The only constructor overwrites this initializer, so the opType passed in is the value that
	 * gets sent.
	 */
	private String opType = "RE";
	private String content;
	private int commentId;
	private int replyId = 0;

	public CommentReplyRequest(String opType, int commentId, int replyId, String content) {
		this.commandType = 102;
		this.path = "/M_ComReply";
		this.opType = opType;
		this.commentId = commentId;
		this.replyId = replyId;
		this.content = content;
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
			param.put("ID", this.commentId);
			param.put("RE_ID", this.replyId);
			param.put("OP_TYPE", this.opType);
			param.put("REPLY", this.content);

			jsonObject.put("VAR", param);
			this.body = jsonObject.toString();
			Log.i("JsonCommentsOper", "request: " + this.path);
		} catch (Exception e) {
			this.success = false;
		}
	}

	@Override
	public void parseResponse() {
		JSONObject result;
		try {
			JSONObject obj = new JSONObject(this.responseBody);
			result = obj.getJSONObject("d");
			this.success = (result.getInt("RESULT") == 0);
			if (!success) {
				this.errorMessage = result.getString("FR");
			}
		} catch (JSONException e) {
			this.success = false;
			e.printStackTrace();
		}
	}

}
