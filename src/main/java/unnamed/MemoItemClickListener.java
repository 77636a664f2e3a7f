/*
 * Tapping a memo row plays that memo's recorded audio through the application; rows whose memo has
 * no audio do nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cytaro.activity.MainApplication;
import com.cytaro.activity.MemoActivity;

public class MemoItemClickListener
  implements AdapterView.OnItemClickListener
{
  final MemoActivity activity;

  public MemoItemClickListener(MemoActivity paramMemoActivity)
  {
    this.activity = paramMemoActivity;
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    Memo memo = (Memo)paramAdapterView.getItemAtPosition(paramInt);
    // Null audio is skipped, so playAudio is only called with actual bytes.
    if (memo.getAudio() != null)
      MainApplication.getInstance().playAudio(memo.getAudio());
  }
}
