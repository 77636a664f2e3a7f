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
    RecommendableProduct localRecommendableProduct = (RecommendableProduct)RecommendableProductsApp.getProducts(this.app).get(paramInt);
    if (localRecommendableProduct != null)
    {
      Log.i("--> item clicked: ", localRecommendableProduct.description);
      AlertDialog.Builder localBuilder = new AlertDialog.Builder(RecommendableProductsApp.getAppContext(this.app));
      localBuilder.setTitle(R.string.app_name);
      String str = localRecommendableProduct.name + " 软件描述：" + localRecommendableProduct.description + " 是否下载？";
      localBuilder.setMessage(str).setCancelable(false).setPositiveButton(R.string.btn_ok, new DownloadConfirmListener(this, localRecommendableProduct)).setNegativeButton(R.string.btn_cancel, new DismissDialogListener(this));
      localBuilder.create().show();
    }
  }
}
