/*
 * Base class for JSON-over-HTTP commands. A subclass sets path and builds body in buildRequest,
 * executeWithRetry posts that body to the server base plus path, and parseResponse reads
 * responseBody into the result fields. Outcome lives in shared fields (success, statusCode,
 * errorMessage, responseBody, resultCode) that each attempt overwrites, so callers read them only
 * after the calls finish. setContext must run before any request, because execute and the proxy
 * lookup use the static context. Completion is reported to observers through notifyChanged.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public abstract class ApiRequest extends ObservableCommand {

	/**
	 * DataAccess Layer/REMORSE--Response Error Message 
	 */
	protected String errorMessage;
	/**
	 * DataAccess Layer/REMORSE--Response Status Code
	 */
	protected int statusCode;
	/**
	 * DataAccess Layer/REMORSE--Response Body
	 */
	protected String responseBody;
	/**
	 * DataAccess Layer/REMORSE--Response Original Data
	 */
	public HttpResponse response;
	
	/**
	 * DataAccess Layer/REMORSE--Request Success
	 */
	public boolean success = true;
	
	/**
	 * Stores the application context in a static field shared by every request; execute
	 * dereferences it for the network check, so it must be set before the first request runs.
	 */
	public static void setContext(Context context) {
		appContext = context;
	}
	private static Context appContext = null;
	
	/**
	 * DataAccess Layer/REMORSE --entry
	 */
    protected String path;
    
    /**
     * DataAccess Layer/REMORSE --request content
     */
    protected String body;
    
    /**
     * DataAccess Layer/REMORSE --Result Code
     */
    public int resultCode;
    
    /**
     * These build the client identifier that subclasses send as CT: the device model (UNKNOWN when
     * Build.MODEL is null), the Android release, then a fixed application suffix.
     */
    protected static final String deviceModel = Build.MODEL == null ? "UNKNOWN" : Build.MODEL;
    protected static final String platform = deviceModel + ":PH.Android" + Build.VERSION.RELEASE;
    protected static final String clientId = platform + "$BEETHOVEN.ANDROID_1.2.9.911@MARKET_012";
    
	/**
	 * Sends the request to the server once.
	 * 
	 * @return whether the request succeeded
	 */
	private boolean execute() {
		try {
			// The offline check comes first: network type 0 returns before any client is built,
			// and sets resultCode 20001 along with the message.
			if (NetworkUtil.getNetworkType(appContext) == 0) {
				success = false;
				resultCode = 20001;
				errorMessage = "network is offline!";
				return success;
			}
			// Connection setup must finish within 15 s and each socket read within 20 s; a timeout
			// surfaces as an IOException and is handled in the catch below.
			BasicHttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
			HttpConnectionParams.setConnectionTimeout(params, 15000);
			HttpConnectionParams.setSoTimeout(params, 20000);

			HttpClient httpclient = new DefaultHttpClient(params);
			String proxyHost;
			// On carrier WAP access points, traffic goes through the preferred APN's proxy on port
			// 80; a null cursor, an empty cursor or a blank proxy column leaves the client
			// connecting directly.
			if(isWapNetwork(appContext))
			{
				Cursor c = appContext.getContentResolver().query(NetworkUtil.CARRIERS_PREFER_APN_URI,
						null, null, null, null);
				if (c != null) {
					proxyHost = c.moveToNext() ? c.getString(c
							.getColumnIndex("proxy")) : null;
					c.close();
					if (proxyHost != null && proxyHost.trim().length() > 0) {

						HttpHost proxy = new HttpHost(proxyHost, 80);
						httpclient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
								proxy);
					}
				}
			}
			// Posts whatever body holds to the server base plus this command's path, so
			// buildRequest must have set body before this runs.
			HttpPost httppost = new HttpPost("http://www.dict-server.example:8080/beethoven/beethoven.asmx" + path);
				httppost.setEntity(new StringEntity(body, HTTP.UTF_8));
				httppost.setHeader("Content-Type", "application/json");

				response = httpclient.execute(httppost);
				responseBody = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
				statusCode = response.getStatusLine().getStatusCode();
				Log.d("http response <--" + String.valueOf(getCommandType()), String.valueOf(statusCode) + " " + responseBody);

				// Only an exact 200 counts as success, so a 204 or a 302 also sets the failure
				// message; responseBody still holds the reply text in those cases.
				success = statusCode == 200;
				if (!success)
					errorMessage = "connect server failed!";
		} catch (IOException e) {
			// Any I/O failure, timeouts included, marks the attempt failed; responseBody and
			// statusCode keep whatever an earlier attempt stored.
			success = false;
			errorMessage = "can't connect server!";
			e.printStackTrace();
		}
		return success;
	}
	
	/**
	 * True only when the active network's extra info names one of the two carrier WAP access
	 * points, compared case-insensitively.
	 */
	public static boolean isWapNetwork(Context context)
	{
		boolean isWap = false;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		String extraInfo = cm.getActiveNetworkInfo().getExtraInfo();
		if ("cmwap".equalsIgnoreCase(extraInfo)
				|| "uniwap".equalsIgnoreCase(extraInfo))
			isWap = true;
		return isWap;
	}

	/**
	 * Builds the request body.
	 */
	public abstract void buildRequest();

	/**
	 * Parses the response body.
	 */
	public abstract void parseResponse();
	
	public String getErrorMessage() {
		return errorMessage;
	}
	
	public int getStatusCode() {
		return statusCode;
	}
		
	/**
	 * Calls execute until it returns true or three retries have run, so there are at most four
	 * attempts: four failures give retries 1, 2 and 3, and then the check 3 < 3 ends the loop. The
	 * outcome fields reflect only the last attempt.
	 */
	public void executeWithRetry() {
		// count retries
		int retries = 0;
		while (!this.execute() && retries < 3) {
			retries++;
			Log.w("Interface failed", "---------> retry " + String.valueOf(retries));
		}
	}

	/**
	 * Hands this request to every registered observer; the override in ObservableCommand sets the
	 * changed flag, so the call always reaches them.
	 */
	public void notifyChanged() {
		super.notifyObservers(this);
	}
}
