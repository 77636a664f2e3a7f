package unnamed;

import com.cytaro.activity.MainApplication;

public class UserInfoUtil {
	/**
	 * Username comes from getTitle and password from getAuthor of the stored user; both are null
	 * when there is no user.
	 */
	public static String getUserName() {
		CommentInfo info = MainApplication.getInstance().getCurrentUser();
		if (info != null) {
			return info.getTitle();
		}
		return null;
	}

	public static String getPassword() {
		CommentInfo info = MainApplication.getInstance().getCurrentUser();
		if (info != null) {
			return info.getAuthor();
		}
		return null;
	}
}
