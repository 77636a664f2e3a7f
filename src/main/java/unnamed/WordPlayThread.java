/*
 * Background loop that drives the main activity's word display while the course mode is play. Each
 * round sends message 1 to the main handler, waits 2 seconds, sends message 2, and then waits
 * PlayFrequency seconds, or 2 when the setting is unset. The loop stops on cancel, on a nonzero
 * error code, or on any exception, including an interrupt during sleep.
 */
package unnamed;

import android.os.Message;
import android.util.Log;

import com.cytaro.activity.MainActivity;

public class WordPlayThread extends Thread
{
  final MainActivity activity;
  /**
   * Volatile, so that cancel and setErrorCode calls made from other threads are seen by the loop.
   */
  private volatile boolean cancelled;
  private volatile int errorCode;

  public WordPlayThread(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
    this.cancelled = false;
    this.errorCode = 0;
  }

  public void cancel()
  {
    this.cancelled = true;
  }

  @Override
  public void run()
  {
    try
    {
      // Shows a word, then its meaning, while the course is in "play" state
      while (MainActivity.getCourseManager(this.activity).getMode().equalsIgnoreCase("play"))
      {
        // Cancel is only checked at the start of a round, so a round already under way still sends
        // its second message.
        if (this.cancelled)
          break;
        String frequency = SettingsStore.getSetting("PlayFrequency");
        int seconds = 2;
        if (frequency != null)
          seconds = Integer.parseInt(frequency);
        Message localMessage = new Message();
        localMessage.what = 1;
        MainActivity.getMainHandler(this.activity).sendMessage(localMessage);
        if (this.errorCode != 0)
        {
          Log.e("WordPlayThread", "display word info error =" + this.errorCode);
          return;
        }
        sleep(2000L);
        Message localMessage2 = new Message();
        localMessage2.what = 2;
        MainActivity.getMainHandler(this.activity).sendMessage(localMessage2);
        if (this.errorCode != 0)
        {
          Log.e("WordPlayThread", "display word meaning error =" + this.errorCode);
          return;
        }
        // A PlayFrequency of 5 keeps the meaning up for 5000 ms; a non-numeric value makes
        // parseInt throw, which ends the loop.
        sleep(seconds * 1000);
      }
    }
    catch (Exception localException)
    {
      Log.i("WordPlayThread", String.valueOf(localException.getMessage()));
      return;
    }
  }

  public void setErrorCode(int paramInt)
  {
    this.errorCode = paramInt;
  }
}
