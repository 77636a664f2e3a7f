/*
 * Serializes the login call (type 3, /Login) with the given name, the encoded password and
 * lastRecTime. On RESULT 0 under "d", it copies the reply into fields that the getters return.
 * Besides the profile fields, the four nested objects CLNT_INFO, BBL_INFO, BTL_INFO and REC_INFO
 * each become their own holder object, and MODULE2HIDE is folded into moduleFlags by parseModules.
 * Parsing follows the reply's order, so a missing key stops it midway with success false and the
 * earlier fields already set.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs in with the credentials passed in rather than the stored ones the other requests use. On
 * success it fills the profile, client version, BBL_INFO, BTL_INFO and REC_INFO data. getClientInfo
 * returns the client version, or null until success.
 */
public class LoginRequest extends ApiRequest {

	private String userName;
	private String password;

	private String email;
	private String mobile;
	private int grade;
	private String nick;
	private int themeId;
	/**
	 * A bit set built only by parseModules: bits are ORed in, and nothing in this class clears
	 * them.
	 */
	private int moduleFlags; 
	private long lastLogin;
	/**
	 * Sent as LAST_REC_TIME; it is not read back from the reply.
	 */
	private long lastRecTime;

	private VersionInfo clientInfo;
	private BookInfo bookInfo;
	private TipList tipList;
	private TransferStats recordInfo;

	public LoginRequest(String un, String pw, long lastRecTime) {
		commandType = 3;
		path = "/Login";
		this.userName = un;
		this.password = pw;
		this.lastRecTime = lastRecTime;
	}

	/**
	 * Splits on commas and matches each part, ignoring case, against six codes; unknown parts add
	 * nothing. For "qw,BL" the result is 0x101 | 0x404 = 0x505. A repeated code changes nothing,
	 * because OR-ing the same bits again has no effect.
	 */
	private void parseModules(String moduleString) {
		String[] modules = moduleString.split(",");
		if (modules != null) {
			for (String module : modules) {
				if (module.equalsIgnoreCase("QW")) {
					moduleFlags |= 0x101;
				}
				if (module.equalsIgnoreCase("NW")) {
					moduleFlags |= 0x202;
				}
				if (module.equalsIgnoreCase("PI")) {
					moduleFlags |= 0x808;
				}
				if (module.equalsIgnoreCase("BL")) {
					moduleFlags |= 0x404;
				}
				if (module.equalsIgnoreCase("AD")) {
					moduleFlags |= 0x1010;
				}
				if (module.equalsIgnoreCase("RC")) {
					moduleFlags |= 0x2020;
				}
			}
		}
	}

	public VersionInfo getClientInfo() {
		return clientInfo;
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
			param.put("NAME", this.userName);
			param.put("AUTHSTR", AuthUtil.encodeAuth(this.password));
			param.put("KEYS", "");
			param.put("LAST_REC_TIME", this.lastRecTime);
			jsonObject.put("VAR", param);
			this.body = jsonObject.toString();
			Log.i("IO Login", "request: " + this.path);
		} catch (Exception e) {
			this.success = false;
		}

	}

	@Override
	public void parseResponse() {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(responseBody);
			JSONObject result = jsonObject.getJSONObject("d");
			success = (result.getInt("RESULT") == 0);
			if (success) {
				email = result.getString("EMAIL");
				mobile = result.getString("MOBILE");
				grade = result.getInt("GRADE");
				nick = result.getString("NICK");
				// An empty NICK falls back to the login name, so getNick returns the login name
				// when the server sends an empty nick.
				if (nick.length() <= 0) {
					nick = userName;
				}
				themeId = result.getInt("THEME_ID");
				lastLogin = result.getLong("LAST_LOGIN");
				parseModules(result.getString("MODULE2HIDE"));

				JSONObject clientObj = result.getJSONObject("CLNT_INFO");
				clientInfo = new VersionInfo();
				clientInfo.version = clientObj.getString("NEWEST");
				// parseVersion is called only after all four fields are assigned.
				clientInfo.downloadUrl = clientObj.getString("DOWN_URL");
				clientInfo.description = clientObj.getString("DESC");
				clientInfo.size = clientObj.getLong("SIZE");
				clientInfo.parseVersion();

				JSONObject weiKanObj = result.getJSONObject("BBL_INFO");
				// Filled from BBL_INFO, but this class has no getter for it.
				bookInfo = new BookInfo();
				bookInfo.version = weiKanObj.getString("VERSION");
				bookInfo.content = weiKanObj.getString("DESC");
				bookInfo.time = weiKanObj.getLong("TIME");
				bookInfo.count = weiKanObj.getInt("BOOK_NUM");

				JSONObject bettaObj = result.getJSONObject("BTL_INFO");
				this.tipList = new TipList();
				tipList.version = bettaObj.getString("LIST_VER");
				tipList.time = bettaObj.getLong("LIST_TIME");
				// items starts as an empty list, so a TIPS array with no entries gives an empty
				// list rather than null.
				tipList.items = new ArrayList();
				JSONArray betaArr = bettaObj.getJSONArray("TIPS");

				for (int i = 0; i < betaArr.length(); i++) {
					JSONObject obj = betaArr.getJSONObject(i);
					TipInfo tip = new TipInfo();
					tip.id = obj.getInt("INDEX");
					// TYPE is read and then discarded, but it must still be present or the parse
					// fails.
					obj.getString("TYPE");
					tip.rank = obj.getInt("RANK");
					tip.time = obj.getLong("TIME");
					String text = obj.getString("TEXT");
					tip.name = text;
					String url = obj.getString("URL");
					tip.url = url;
					tipList.items.add(tip);
				}

				JSONObject transObj = result.getJSONObject("REC_INFO");
				// REC_INFO's ST_TIME, EN_TIME and REC_NUM go into recordInfo, which getRecordInfo
				// returns.
				recordInfo = new TransferStats();
				recordInfo.startTime = transObj.getLong("ST_TIME");
				recordInfo.endTime = transObj.getLong("EN_TIME");
				recordInfo.count = transObj.getInt("REC_NUM");

			} else {
				this.errorMessage = result.getString("FR");
			}
		} catch (JSONException e) {
			this.success = false;
			e.printStackTrace();
		}
	}

	public String getEmail() {
		return email;
	}

	/**
	 * 获取手机号码
	 */
	public String getMobile() {
		return mobile;
	}

	public TipList getTipList() {
		return tipList;
	}

	public TransferStats getRecordInfo() {
		return recordInfo;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * Returns the plain password given to the constructor, not its encoded form.
	 */
	public String getPassword() {
		return password;
	}

	public int getGrade() {
		return grade;
	}

	public String getNick() {
		return nick;
	}

	public int getThemeId() {
		return themeId;
	}

	public int getModuleFlags() {
		return moduleFlags;
	}
}
