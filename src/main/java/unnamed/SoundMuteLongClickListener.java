/*
 * A long press flips the stored SoundMute setting, taking false when it is unset, and then redraws
 * the sound icon. Returning true consumes the press, so no click follows.
 */
package unnamed;

import android.view.View;

import com.cytaro.activity.MainActivity;

public class SoundMuteLongClickListener
  implements View.OnLongClickListener
{
  final MainActivity activity;

  public SoundMuteLongClickListener(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public boolean onLongClick(View paramView)
  {
    SettingsStore.putSetting("SoundMute", "BOOLEAN", String.valueOf(!SettingsStore.getBooleanSetting("SoundMute", false)));
    MainActivity.refreshSoundIcon(this.activity);
    return true;
  }
}
