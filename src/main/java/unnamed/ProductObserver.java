/*
 * Observer that forwards each notification's payload to the recommendation screen's handler as a
 * message with what set to 0, which moves the result from the notifying thread onto the handler's
 * thread.
 */
package unnamed;

import android.os.Message;

import com.cytaro.activity.RecommendableProductsApp;

import java.util.Observable;
import java.util.Observer;

public class ProductObserver
  implements Observer
{
  final RecommendableProductsApp app;

  private ProductObserver(RecommendableProductsApp paramRecommendableProductsApp)
  {
    this.app = paramRecommendableProductsApp;
  }

  // The second parameter is not used
  public ProductObserver(RecommendableProductsApp paramRecommendableProductsApp, RecommendableProductClickListener paramRecommendableProductClickListener)
  {
    this(paramRecommendableProductsApp);
  }

  @Override
  public void update(Observable paramObservable, Object paramObject)
  {
    // The payload must be an ApiRequest or this cast throws; ProductsHandler later reads the same
    // object as a RecommendRequest.
    ApiRequest localApiRequest = (ApiRequest)paramObject;
    Message localMessage = new Message();
    localMessage.what = 0;
    localMessage.obj = localApiRequest;
    RecommendableProductsApp.getHandler(this.app).sendMessage(localMessage);
  }
}
