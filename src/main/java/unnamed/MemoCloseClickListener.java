/*
 * Click handler that finishes the memo activity, which closes the memo screen and returns to the
 * activity beneath it.
 */
package unnamed;

import android.view.View;

import com.cytaro.activity.MemoActivity;

public class MemoCloseClickListener
  implements View.OnClickListener
{
  final MemoActivity activity;

  public MemoCloseClickListener(MemoActivity paramMemoActivity)
  {
    this.activity = paramMemoActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
