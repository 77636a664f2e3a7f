package unnamed;

import android.graphics.BitmapFactory;

public class BitmapSampler {
	/**
	 * Rounds sizes up to 8 to a power of two and larger ones up to a multiple of 8. Examples: 3
	 * gives 4, 5 gives 8, 9 gives 16, 17 gives 24.
	 */
	public static int calculateSampleSize(BitmapFactory.Options options,
			int maxWidth, int maxHeight) {
		int size = computeInSampleSize(options, maxWidth, maxHeight);
		int roundedSize;
		if (size <= 8) {
			// round up to a power of two
			roundedSize = 1;
			while (roundedSize < size) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (size + 7) / 8 * 8;
		}
		return roundedSize;
	}

	private static int computeInSampleSize(BitmapFactory.Options options,
			int maxWidth, int maxHeight) {
		double w = options.outWidth;
		double h = options.outHeight;

		// A value of -1 turns off this bound. Example: 4000x3000 with maxHeight 1,000,000 gives
		// ceil(sqrt(12)) = 4.
		int lowerBound = (maxHeight == -1) ? 1 : (int) Math.ceil(Math
				.sqrt(w * h / maxHeight));

		int upperBound = (maxWidth == -1) ? 128 : (int) Math.min(Math
				.floor(w / maxWidth), Math.floor(h / maxWidth));

		if (upperBound >= lowerBound) {
			if (maxHeight == -1 && maxWidth == -1)
				return 1;
			else if (maxWidth == -1)
				return lowerBound;
			else
				return upperBound;
		}

		return lowerBound;
	}
}
