/*
 * Click handler that plays the course manager's current word through the application, unless the
 * SoundMute setting is true.
 */
package unnamed;

import android.view.View;

import com.cytaro.activity.MainActivity;
import com.cytaro.activity.MainApplication;

public class PlayCurrentWordClickListener
  implements View.OnClickListener
{
  final MainActivity activity;

  public PlayCurrentWordClickListener(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    // The setting defaults to false, so sound plays when it was never stored.
    if (!SettingsStore.getBooleanSetting("SoundMute", false))
      MainApplication.getInstance().playWordVoice(MainActivity.getCourseManager(this.activity).getCurrentWord());
  }
}
