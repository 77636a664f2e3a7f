/*
 * Builds the long-press context menu for a memo list row. It records the pressed row's memo as the
 * activity's selected word and adds a delete entry with item id 1.
 */
package unnamed;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import com.cytaro.activity.MemoActivity;
import com.cytaro.activity.R;

public class MemoContextMenuListener
  implements View.OnCreateContextMenuListener
{
  final MemoActivity activity;

  public MemoContextMenuListener(MemoActivity paramMemoActivity)
  {
    this.activity = paramMemoActivity;
  }

  @Override
  public void onCreateContextMenu(ContextMenu paramContextMenu, View paramView, ContextMenu.ContextMenuInfo paramContextMenuInfo)
  {
    paramContextMenu.setHeaderTitle(R.string.memo_menu_title);
    // The position from the adapter menu info indexes straight into the activity's word list.
    int i = ((AdapterView.AdapterContextMenuInfo)paramContextMenuInfo).position;
    this.activity.selectedWord = ((Memo)MemoActivity.getWords(this.activity).get(i));
    if (MemoActivity.getWords(this.activity).contains(this.activity.selectedWord))
      paramContextMenu.add(0, 1, 0, R.string.delete_memo);
  }
}
