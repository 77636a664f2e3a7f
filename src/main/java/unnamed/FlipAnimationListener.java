/*
 * Listens to the turn started by startFlip and, when it ends, posts a FlipRunnable for the same
 * view and direction to the view's queue.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

final class FlipAnimationListener implements Animation.AnimationListener {
	final FlipAnimation flip;
	private final int position;
	private final View view;

	public FlipAnimationListener(FlipAnimation flip, View view, int index) {
		this.flip = flip;
		this.position = index;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.post(new FlipRunnable(flip, view, position));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
