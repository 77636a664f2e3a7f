/*
 * Negative-button handler for the download prompt built in RecommendableProductClickListener; it
 * only dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

class DismissDialogListener
  implements DialogInterface.OnClickListener
{
  final RecommendableProductClickListener clickListener;

  DismissDialogListener(RecommendableProductClickListener clickListener)
  {
    this.clickListener = clickListener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
