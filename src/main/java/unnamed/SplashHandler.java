/*
 * Drives the splash screen from messages. It switches between the progress layout and the login
 * layout, starts the background login, and on a login result either opens the portal or reports
 * the error.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cytaro.activity.R;
import com.cytaro.activity.SplashActivity;

//添加Handler类来实现消息传递
public class SplashHandler extends Handler
{
    final SplashActivity activity;

    public SplashHandler(SplashActivity splashActivity)
    {
        activity = splashActivity;
    }
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1: // 初始化读条界面
            	// init view
                SplashActivity.initLayout(activity, R.layout.splash_activity_async);
                SplashActivity.setLoginProgressVisible(activity, true);
            	// attempt auto login
                SplashActivity.getLoginManager(activity).loginBackground();
                break;

            case 2: // 初始化用户登录界面
                SplashActivity.initLayout(activity, R.layout.splash_activity_sync);
                SplashActivity.setLoginProgressVisible(activity, false);

                // A remembered user prefills both name and password; otherwise only the account
                // from msg.obj is shown, or an empty string when obj is null.
                if (SplashActivity.getLoginManager(activity).getUser() != null)
                {
                    SplashActivity.getAccountEdit(activity).setText(SplashActivity.getLoginManager(activity).getUser().getName());
                    SplashActivity.getPasswordEdit(activity).setText(SplashActivity.getLoginManager(activity).getUser().getPassword());
                }
                else
                {
                    String account = "";
                    if (msg.obj != null)
                        account = (String)msg.obj;
                	SplashActivity.getAccountEdit(activity).setText(account);
                }
                break;

            case 3:
                // arg1 of 0 means success; any other value hides the progress and shows msg.obj as
                // the failure reason, with a hint for existing users to retry with networking
                // switched off.
                if (msg.arg1 == 0) {
                    this.activity.gotoPortal();
                }
                else {
                    SplashActivity.setLoginProgressVisible(activity, false);
                    String errMsg = "登录失败: " + (String)msg.obj + "\n老用户离线使用，请关闭网络开关后重试";
                    Toast.makeText(activity, errMsg, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
