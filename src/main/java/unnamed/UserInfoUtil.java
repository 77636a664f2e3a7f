package unnamed;

import com.cytaro.activity.MainApplication;

public class UserInfoUtil {
	/**
	 * Username comes from getName and password from getPassword of the stored user; both are null
	 * when there is no user.
	 */
	public static String getUserName() {
		UserAccount info = MainApplication.getInstance().getCurrentUser();
		if (info != null) {
			return info.getName();
		}
		return null;
	}

	public static String getPassword() {
		UserAccount info = MainApplication.getInstance().getCurrentUser();
		if (info != null) {
			return info.getPassword();
		}
		return null;
	}
}
