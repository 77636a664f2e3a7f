/*
 * Holds the views of one inflated memo row, so MemoListAdapter can refill a recycled row without
 * looking its views up again.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.cytaro.activity.MemoActivity;

public class MemoItemViewHolder
{
  public TextView explanationView;
  public TextView labelView;
  public TextView phoneticView;
  public ImageView speakerView;
  final MemoActivity activity;

  MemoItemViewHolder(MemoActivity paramMemoActivity)
  {
    this.activity = paramMemoActivity;
  }
}
