/*
 * Coordinates account login: it prepares local storage and bundled assets, binds the background
 * service, and submits login, guest registration, records and theme requests. Their results come
 * back through observer and handler objects that hold this manager. init must run before any login
 * method, because those methods read the context and handler that init stores. A successful login
 * updates, publishes and saves the shared user account, and may fetch a theme and request record
 * history. importHistory later feeds that history into the service, and selectCourse restores the
 * last course.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import cn.Cytaro.Algorithm.UserRecordState;
import cn.Cytaro.DataAccess.CourseInfo;

import com.cytaro.activity.MainApplication;
import com.cytaro.activity.R;
import com.cytaro.activity.SelectCourseActivity;
import com.cytaro.service.BeethovenService;

import java.io.InputStream;
import java.util.Observer;

public class CourseLoginManager {

	/**
	 * Static, so every instance shares one service interface; this class only reads it, in
	 * initWordManager, importHistory and unbind.
	 */
	protected static BeethovenServiceInterface service = null;
	/**
	 * The current account; it stays null until init restores one or a login or guest registration
	 * creates one.
	 */
	UserAccount user;	
	Handler loginHandler = new LoginHandler(this);
	Handler loginResultHandler = new LoginResultHandler(this);
	Handler messageHandler = new LoginCheckHandler(this);
	Context context;
	Handler handler;
	
	private ServiceConnection serviceConnection = new BeethovenServiceConnection(this);

	LoginObserver loginObserver = new LoginObserver(this);
	LoginResultObserver loginResultObserver = new LoginResultObserver(this);
	
	/**
	 * A skin id of zero means no theme. A theme missing locally is requested from the server. A
	 * stored theme of type "SKIN" is deleted and requested again, and any other stored type is
	 * kept as it is.
	 */
	private void fetchSkin(int skinId) {
        if(skinId != 0){
	    	ThemeInfo skin = AppDatabase.getInstance().getThemeById(skinId);
	        if(skin == null){
	          	ThemesRequest request = new ThemesRequest(skinId);
	          	request.addObserver(loginObserver);
	          	RequestManager.getInstance().submit(request);
	        }
	        else if(skin.type.equalsIgnoreCase("SKIN")){
	        	AppDatabase.getInstance().deleteTheme(skin);
	        	ThemesRequest request = new ThemesRequest(skinId);
	          	request.addObserver(loginObserver);
	          	RequestManager.getInstance().submit(request);
	        }
        }
    }
	/**
	 * Posts what = 3, with the status in arg1 and the text in obj, to the handler given to init,
	 * so this needs init to have run.
	 */
	void sendStatusMessage(int status, String message){        
        
        Message msg = new Message();

        msg.what = 3;
        msg.arg1 = status;
        msg.obj = message;
        
        handler.sendMessage(msg);
        
    }
	final void requestLogin(String userName,String password, Observer observer) {		
		// Sends the account's last sync time, or 0 when there is no user or no sync has been
		// recorded.
		long created = (user != null && user.getLastSync() != null ? user.getLastSync().longValue() : 0);
		LoginRequest request = new LoginRequest(userName, password, created);
		request.addObserver(observer);
		RequestManager.getInstance().submit(request);
	}
	
	private void registerGuest(Observer observer) {		
		// Builds an 11-digit zero-padded string from the device id's hash. For example, hash 12345
		// gives "00000012345", so the nick is guest*2345 and the password is 012345.
		String deviceId = String.format("%011d", DeviceUtils.getDeviceId(context).hashCode());
		String phoneNumber = DeviceUtils.getPhoneNumber(context);
			
		String email = "guest"+deviceId+"@mail.example";
		String nick = "guest*"+deviceId.substring(deviceId.length()-4);
		String password = deviceId.substring(deviceId.length()-6);
		
		if(user == null)
			user = new UserAccount();
		
		user.setName(email);
		user.setPassword(password);
		user.setEmail(email);	
		user.setPhone(phoneNumber);
		user.setAlias(nick);
		user.setGrade(0);
		user.setDeviceId(deviceId);
		user.setLastLogin(System.currentTimeMillis());
		// The account is saved locally first, so its row id becomes the user id before the
		// register request is sent.
		Integer id = ((Long)AppDatabase.getInstance().saveAccount(user)).intValue();
		user.setId(id.intValue());
		MainApplication.getInstance().setUser(user);
		RegisterRequest request = new RegisterRequest(email, password, "", phoneNumber, nick, 0, deviceId);
		request.addObserver(observer);
		RequestManager.getInstance().submit(request);
	}
	
	/**
	 * On success it copies the server's profile into the current user, publishes it app-wide and
	 * saves it, then checks the client version, stores the tips and fetches the theme. If the
	 * server reports any records, it also submits a records request and returns true to signal
	 * that history will arrive. On failure nothing changes and it returns false.
	 */
	boolean handleLoginResult(Observer loginObserver, LoginRequest loginRequest) {
		boolean needUpdateHistory = false;

		if (loginRequest.success) {
			if(user == null){
				user = new UserAccount();
			}
			String userName = loginRequest.getUserName();
			String password = loginRequest.getPassword();
			user.setName(userName);
			user.setPassword(password);
			user.setEmail(loginRequest.getEmail());
			user.setPhone(loginRequest.getMobile());
			user.setAlias(loginRequest.getNick());
			user.setGrade(loginRequest.getGrade());
			user.setThemeId(loginRequest.getThemeId());
			user.setLastLogin(System.currentTimeMillis());
			MainApplication.getInstance().setModuleHideValue(loginRequest.getModuleFlags());
			MainApplication.getInstance().setUser(user);
			AppDatabase.getInstance().saveAccount(user);
			
			MainApplication.getInstance().checkVersion(loginRequest.getClientInfo());
			TipList tipList = loginRequest.getTipList();
			MainApplication.getInstance().setTipList(tipList);
			fetchSkin(user.getThemeId());
			if (loginRequest.getRecordInfo().count > 0){				
				long dateTime = (user.getLastSync() == null ? 0 : user.getLastSync().longValue());
				RecordsRequest request = new RecordsRequest(dateTime);
				request.addObserver(loginObserver); 
				RequestManager.getInstance().submit(request);
				needUpdateHistory = true;
			}
		}
		return needUpdateHistory;	
	}	
	
	/**
	 * Tries the shared storage directory first, then the app's private files directory. It returns
	 * false if both attempts fail or the remote call throws, and it needs service and user to be
	 * set.
	 */
	final boolean initWordManager() {
		String defaultPath = context.getFilesDir().getAbsolutePath();
		
		boolean success = false;
		try {
			success = service.initManager(user.getName(), StoragePaths.beethovenDir);
			if(!success){
				success = service.initManager(user.getName(), defaultPath);
				if(!success)
					Log.e("Beethoven", "Initial Word Manager failed");
				else
					success = true;
			}					
			else
				success = true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return success;
	}	

	public UserAccount getUser() {
		return user;
	}

	/**
	 * Makes sure the storage directory exists. It unpacks the bundled default course only when its
	 * .course file is missing, and the bundled themes only when the theme directory is missing, so
	 * later calls skip them. Unzip failures are logged and do not stop the rest of init.
	 */
	public void init(Context context, Handler handler) {		
		this.context = context;
		this.handler = handler;
		
		if(!StoragePaths.fileExists(StoragePaths.beethovenDir))
			StoragePaths.ensureDir(StoragePaths.beethovenDir);
		
		String courseFile = StoragePaths.wordLibDir+this.context.getString(R.string.default_course_name)+".course";
		if(!StoragePaths.fileExists(courseFile)) {
			try(InputStream inStream = this.context.getResources().getAssets().open("course/"+this.context.getString(R.string.default_course_name)+".zip")){
				Unzipper unzip = new Unzipper("",StoragePaths.wordLibDir);				
				unzip.unzip(inStream);
			}
			catch(Exception e){
				Log.e("Beethoven","initial default course "+this.context.getString(R.string.default_course_name)+" error ",e);
			}
		}
		
		if(!StoragePaths.fileExists(StoragePaths.themeDir)) {
			try(InputStream inStream = this.context.getResources().getAssets().open("themes/themes.zip")){
				Unzipper unzip = new Unzipper("",StoragePaths.themeDir);				
				unzip.unzip(inStream);
			}
			catch(Exception e){
				Log.e("Beethoven","initial skin.zip error ",e);
			}
		}

		// Binds through the application context; BIND_AUTO_CREATE starts the service if it is not
		// already running.
		this.context.getApplicationContext().bindService(new Intent(this.context, BeethovenService.class), serviceConnection, Context.BIND_AUTO_CREATE);
		
		// Restores the last signed-in user, if any, and stamps the login time.
		user = MainApplication.getInstance().getCurrentUser();			
		if(user != null){
			user.setLastLogin(System.currentTimeMillis());
			MainApplication.getInstance().setUser(user);
		}
	}
	
    /**
     * Parses each downloaded record through the service and saves it; a record that fails to parse
     * or save is logged and skipped. Only the last record sets the user's last course, and only
     * when its code maps to a known course name. Any exception returns false without touching the
     * sync time. A null or failed request returns true with no changes.
     */
    public boolean importHistory(RecordsRequest request){
    	if(request != null && request.success){
	        try {
	        	String[] records = request.getContents();
	            for(int i=0; i<records.length; i++){
	            	String record = records[i];
	            UserRecordState state = new UserRecordState();
	            if(service.parseUserRecord(record, state)){   
		            	if(!service.saveUserState(state))
					    	Log.e("Beethoven", "Import history record failed.");
		            	if((i == (records.length - 1)) && (state.recordDesc_ != null)){
		            		String code = state.recordDesc_.courseName_;
		            		String name = SelectCourseActivity.getCourseNameByCode(code);
		            		if(name != null){
			            		Log.i("---> last course is: ", name);
			            		user.setLastCourseCode(code);
			            		user.setLastCourseName(name);
		            		}
		            	}
		        }
	            else {
					Log.e("Beethoven", "ParseUserRecord Failed!");
				}
	            }
	        } catch (RemoteException e) {
				e.printStackTrace();
				return false;
			} catch (Exception e){
				e.printStackTrace();
				return false;
			}	        
	        // The sync time is stored in seconds, and requestLogin later sends it as the last-sync
	        // value.
	        user.setLastSync(System.currentTimeMillis() / 1000);
	        AppDatabase.getInstance().updateAccount(user);
    	}
		return true;
    }
    
	/**
	 * Loads any stored account with this name first, so the app has a user while the login request
	 * runs. The outcome arrives through loginResultObserver; this return value is always true.
	 */
	public boolean loginWithUser(String user,String passwd){
    	this.user = AppDatabase.getInstance().getAccount(user);
    	if(this.user != null)
    		MainApplication.getInstance().setUser(this.user);
		requestLogin(user, passwd, loginResultObserver);
		return true;
	}
	 
	/**
	 * Logs in with stored credentials when the user has logged in before, and otherwise registers
	 * a guest. The word manager is initialised right away, without waiting for the request.
	 */
	public boolean loginBackground(){
    	if(user != null && user.getLastLogin() != 0)
    		requestLogin(user.getName(), user.getPassword(), loginObserver);
    	else
    		registerGuest(loginObserver);
		initWordManager();
		sendStatusMessage(0, "Background Login Request ");
		return true;
	}
	
	public boolean resetPassword(String userNameOrEmail, String mobile){
    	ResetPasswordRequest request = new ResetPasswordRequest(userNameOrEmail, mobile);
    	request.addObserver(loginObserver);
      	RequestManager.getInstance().submit(request);
        return true;
	}
	/**
	 * Looks up the guest account by the same device-derived email that registerGuest builds, so
	 * repeat guest logins on one device reuse that account instead of registering again.
	 */
	public boolean guestLogin(){
		String deviceId = String.format("%011d", DeviceUtils.getDeviceId(context).hashCode());
		DeviceUtils.getPhoneNumber(context);
			
		String email = "guest"+deviceId+"@mail.example";
		
		user = AppDatabase.getInstance().getAccount(email);
		if(user != null){
			MainApplication.getInstance().setUser(user);
			requestLogin(user.getName(), user.getPassword(), loginObserver);
		}
    	else
    		registerGuest(loginObserver);
		
		initWordManager();
		sendStatusMessage(0, "Guest Login Successfull");
		return true;
	}
	
	/**
	 * Falls back to the default course when no last course is recorded and the open_default_course
	 * resource is "true". A course missing from the app's list is replaced by a new CourseInfo
	 * holding the stored code and name, so a course is always set. Requires a non-null user.
	 */
	public boolean selectCourse(){
		String courseName = user.getLastCourseCode();
		if(courseName == null && context.getString(R.string.open_default_course).equalsIgnoreCase("true")) {
			courseName = context.getString(R.string.default_course_name);
			user.setLastCourseCode(courseName);
		}
		CourseInfo courseInfo = MainApplication.getInstance().findCourse(courseName);
		if(courseInfo == null){	
			courseInfo = new CourseInfo();
			courseInfo.code_ = courseName;
			courseInfo.name_ = user.getLastCourseName();
		} 	
		user.setLastCourseName(courseInfo == null ? "" : courseInfo.name_);
		MainApplication.getInstance().setCourse(courseInfo);
		AppDatabase.getInstance().updateAccount(user);
		return true;
	}
	
	/**
	 * Unbinds only when the service is set.
	 */
	public void unbind() {
		if(service != null){		
			MainApplication.getInstance().unbindService(serviceConnection);
		}
	}
}
