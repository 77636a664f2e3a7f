/*
 * A flip Animation that turns a view about its vertical axis, stepping the Y angle from
 * fromDegrees to toDegrees while moving it along Z by depth, with the pivot at centerX, centerY.
 * startFlip runs one turn with angles chosen by the caller. Its listener then posts a
 * FlipRunnable, which starts the next turn from 90 degrees.
 */
package unnamed;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {
	private Camera camera;

	private final float fromDegrees;
	private final float toDegrees;
	private final float centerX;
	private final float centerY;
	private final float depth;
	private final boolean reverse;

	public FlipAnimation(float fromDegrees, float toDegrees, float centerX,
			float centerY, float depth, boolean reverse) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.centerX = centerX;
		this.centerY = centerY;
		this.depth = depth;
		this.reverse = reverse;
	}

	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// The Camera is created here, so applyTransformation needs initialize to have run first.
		camera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		final float fromDegrees = this.fromDegrees;
		float degrees = fromDegrees
				+ ((toDegrees - fromDegrees) * interpolatedTime);

		final float centerX = this.centerX;
		final float centerY = this.centerY;
		final Camera camera = this.camera;

		final Matrix matrix = t.getMatrix();

		camera.save();
		// With reverse, the Z offset grows from 0 to depth as time goes from 0 to 1, for example
		// 155 at half time with depth 310; without reverse, it shrinks from depth back to 0.
		if (reverse) {
			camera.translate(0.0f, 0.0f, (depth * interpolatedTime));
		} else {
			camera.translate(0.0f, 0.0f, (depth * (1.0f - interpolatedTime)));
		}
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();

		// Moving the pivot to the origin before the rotation and back after it makes the view turn
		// about its center rather than its top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}

	public static void startFlip(View view, int direction, float from, float to) {
		final float centerX = view.getWidth() / 2.0f;
		final float centerY = view.getHeight() / 2.0f;
		final FlipAnimation flip = new FlipAnimation(from, to, centerX,
				centerY, 310.0f, true);
		flip.setDuration(400);
		flip.setFillAfter(true);
		flip.setInterpolator(new AccelerateInterpolator());
		flip.setAnimationListener(new FlipAnimationListener(flip, view,
				direction));
		view.startAnimation(flip);
	}
}
