/*
 * Long-press handler that does nothing and returns false, so the press is not consumed and the
 * list can still handle it, for example by opening a context menu.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cytaro.activity.MemoActivity;

public class MemoItemLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final MemoActivity activity;

  public MemoItemLongClickListener(MemoActivity paramMemoActivity)
  {
    this.activity = paramMemoActivity;
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    return false;
  }
}
