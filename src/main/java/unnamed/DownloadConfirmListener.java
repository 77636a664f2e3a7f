package unnamed;

import android.content.DialogInterface;

class DownloadConfirmListener
  implements DialogInterface.OnClickListener
{
  final RecommendableProductClickListener clickListener;
  final RecommendableProduct product;

  DownloadConfirmListener(RecommendableProductClickListener paramRecommendableProductClickListener, RecommendableProduct paramRecommendableProduct)
  {
    this.clickListener = paramRecommendableProductClickListener;
    this.product = paramRecommendableProduct;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    new ApkDownloadTask(this.clickListener.app).execute(new String[] { this.product.downloadUrl });
    paramDialogInterface.dismiss();
  }
}
