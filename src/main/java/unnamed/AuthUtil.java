package unnamed;

import java.security.MessageDigest;

/**
 * AUTHSTR of a password: the lowercase hex MD5 of its UTF-8 bytes. The three names are the same
 * function, as the requests call it.
 */
public class AuthUtil {

	public static String encodeAuth(String password) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(password.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < digest.length; i++) {
				sb.append(String.format("%02x", digest[i] & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String encode(String password) {
		return encodeAuth(password);
	}

	public static String buildAuthString(String password) {
		return encodeAuth(password);
	}
}
