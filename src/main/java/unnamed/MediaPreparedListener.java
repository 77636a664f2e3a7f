/*
 * When a player reports that preparation has finished, this starts the application's shared media
 * player, which is fetched from the application and not taken from the callback argument.
 */
package unnamed;

import android.media.MediaPlayer;

import com.cytaro.activity.MainApplication;

public class MediaPreparedListener
  implements MediaPlayer.OnPreparedListener
{
  final MainApplication application;

  public MediaPreparedListener(MainApplication paramMainApplication)
  {
    this.application = paramMainApplication;
  }

  @Override
  public void onPrepared(MediaPlayer paramMediaPlayer)
  {
    MainApplication.getMediaPlayer(this.application).start();
  }
}
