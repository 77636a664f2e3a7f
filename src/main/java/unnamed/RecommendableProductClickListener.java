/*
 * Item click handler for the recommendation list. It takes the product at the clicked position in
 * the app's product list and asks in a dialog whether to download it. Confirming starts the
 * download through DownloadConfirmListener, and the cancel button only dismisses the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.cytaro.activity.R;
import com.cytaro.activity.RecommendableProductsApp;

public class RecommendableProductClickListener
  implements AdapterView.OnItemClickListener
{
  final RecommendableProductsApp app;

  public RecommendableProductClickListener(RecommendableProductsApp paramRecommendableProductsApp)
  {
    this.app = paramRecommendableProductsApp;
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    RecommendableProduct product = (RecommendableProduct)RecommendableProductsApp.getProducts(this.app).get(paramInt);
    if (product != null)
    {
      Log.i("--> item clicked: ", product.description);
      AlertDialog.Builder builder = new AlertDialog.Builder(RecommendableProductsApp.getAppContext(this.app));
      builder.setTitle(R.string.app_name);
      // The Chinese text labels the description and asks whether to download.
      String message = product.name + " 软件描述：" + product.description + " 是否下载？";
      // With setCancelable(false), the back key cannot close the dialog, so one of the two buttons
      // has to be pressed.
      builder.setMessage(message).setCancelable(false).setPositiveButton(R.string.btn_ok, new DownloadConfirmListener(this, product)).setNegativeButton(R.string.btn_cancel, new DismissDialogListener(this));
      builder.create().show();
    }
  }
}
