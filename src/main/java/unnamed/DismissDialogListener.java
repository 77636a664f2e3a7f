package unnamed;

import android.content.DialogInterface;

class DismissDialogListener
  implements DialogInterface.OnClickListener
{
  final RecommendableProductClickListener clickListener;

  DismissDialogListener(RecommendableProductClickListener paramRecommendableProductClickListener)
  {
    this.clickListener = paramRecommendableProductClickListener;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
