/*
 * Receives recommendation results on the handler's thread, appends them to the app's product list
 * and refreshes the product adapter when one exists.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cytaro.activity.RecommendableProductsApp;

public class ProductsHandler extends Handler
{
  final RecommendableProductsApp app;

  public ProductsHandler(RecommendableProductsApp paramRecommendableProductsApp)
  {
    this.app = paramRecommendableProductsApp;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    RecommendRequest request = (RecommendRequest)paramMessage.obj;
    // A message with no request or no recommendations leaves the list unchanged; results are
    // appended, so a batch delivered twice appears twice.
    if ((request != null) && (request.getRecommendations() != null))
    {
      RecommendableProductsApp.getProducts(this.app).addAll(request.getRecommendations());
      if (RecommendableProductsApp.getProductAdapter(this.app) != null)
        RecommendableProductsApp.getProductAdapter(this.app).notifyDataSetChanged();
    }
    super.handleMessage(paramMessage);
  }
}
