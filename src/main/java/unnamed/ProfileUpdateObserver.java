/*
 * Bridges request completion to the UI. It turns the finished request into a Message for the
 * activity's profile handler, so the handling runs on that handler's thread.
 */
package unnamed;

import android.os.Message;

import com.cytaro.activity.UserProfileActivity;

import java.util.Observable;
import java.util.Observer;

public class ProfileUpdateObserver implements Observer
{
    final UserProfileActivity activity;

	public ProfileUpdateObserver(UserProfileActivity userProfileActivity)
	{
		activity = userProfileActivity;
	}

	public void update(Observable data, Object arg)
	{
		// arg must be an ApiRequest, or the cast throws.
		ApiRequest request = (ApiRequest)arg;
		Message message = UserProfileActivity.getProfileHandler(activity).obtainMessage();
		message.what = request.getCommandType();
		message.arg1 = request.getStatusCode();
		// success becomes 1 or 0 in arg2, while obj still carries the whole request.
		message.arg2 = (request.success ? 1 : 0);
		message.obj = arg;

		UserProfileActivity.getProfileHandler(activity).sendMessage(message);
	}
}
