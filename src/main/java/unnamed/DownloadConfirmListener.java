/*
 * Positive-button handler for the download prompt: it starts an ApkDownloadTask on the chosen
 * product's download URL, using the click listener's app for the dialogs and the install, then
 * dismisses the prompt.
 */
package unnamed;

import android.content.DialogInterface;

class DownloadConfirmListener
  implements DialogInterface.OnClickListener
{
  final RecommendableProductClickListener clickListener;
  final RecommendableProduct product;

  DownloadConfirmListener(RecommendableProductClickListener clickListener, RecommendableProduct product)
  {
    this.clickListener = clickListener;
    this.product = product;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    new ApkDownloadTask(this.clickListener.app).execute(new String[] { this.product.downloadUrl });
    dialog.dismiss();
  }
}
