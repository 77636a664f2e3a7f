/*
 * Click handler that closes the recommendation screen by finishing the app context, which has to
 * be an Activity or the cast throws.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.cytaro.activity.RecommendableProductsApp;

public class RecommendableFinishClickListener
  implements View.OnClickListener
{
  final RecommendableProductsApp app;

  public RecommendableFinishClickListener(RecommendableProductsApp paramRecommendableProductsApp)
  {
    this.app = paramRecommendableProductsApp;
  }

  @Override
  public void onClick(View paramView)
  {
    ((Activity)RecommendableProductsApp.getAppContext(this.app)).finish();
  }
}
