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
    RecommendRequest localRecommendRequest = (RecommendRequest)paramMessage.obj;
    if ((localRecommendRequest != null) && (localRecommendRequest.execute() != null))
    {
      RecommendableProductsApp.getProducts(this.app).addAll(localRecommendRequest.execute());
      if (RecommendableProductsApp.getProductAdapter(this.app) != null)
        RecommendableProductsApp.getProductAdapter(this.app).notifyDataSetChanged();
    }
    super.handleMessage(paramMessage);
  }
}
