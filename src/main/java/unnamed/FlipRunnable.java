/*
 * Starts the follow-up turn after startFlip's animation ends: it shows the view and runs a 500 ms
 * decelerating FlipAnimation that begins at 90 degrees and keeps its final state.
 */
package unnamed;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

final class FlipRunnable implements Runnable {
	final FlipAnimation flip;
	private final int position;
	private final View view;

	public FlipRunnable(FlipAnimation flip,  View view, int index) {
		this.flip = flip;
		this.position = index;
		this.view = view;
	}

	@Override
	public void run() {
		FlipAnimation rotation = null;

		final float centerX = view.getWidth() / 2.0f;
		final float centerY = view.getHeight() / 2.0f;

		// A position of 0 or more also requests focus and turns on to 180 degrees; a negative
		// position turns back to 0.
		if (position > -1) {
			view.setVisibility(View.VISIBLE);
			view.requestFocus();
			rotation = new FlipAnimation(90.0f, 180.0f, centerX, centerY,
					310.0f, false);
		} else {
			view.setVisibility(View.VISIBLE);
			rotation = new FlipAnimation(90.0f, 0.0f, centerX, centerY, 310.0f,
					false);
		}
		rotation.setDuration(500);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new DecelerateInterpolator());
		view.startAnimation(rotation);
	}
}
