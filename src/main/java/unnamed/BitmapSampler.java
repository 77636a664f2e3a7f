/*
 * Picks a BitmapFactory decode sample size from the image bounds in options. computeInSampleSize
 * finds a raw factor from a pixel-count cap and a minimum side length. calculateSampleSize then
 * rounds that factor up to a power of two when it is 8 or less, or up to a multiple of 8 above
 * that.
 */
package unnamed;

import android.graphics.BitmapFactory;

public class BitmapSampler {
	public static int calculateSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		int size = computeInSampleSize(options, minSideLength, maxNumOfPixels);
		int roundedSize;
		if (size <= 8) {
			// round up to a power of two
			roundedSize = 1;
			while (roundedSize < size) {
				roundedSize <<= 1;
			}
		} else {
			// For example, 13 becomes (13 + 7) / 8 * 8 = 16.
			roundedSize = (size + 7) / 8 * 8;
		}
		return roundedSize;
	}

	private static int computeInSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;

		// A value of -1 turns off this bound. Example: 4000x3000 with maxNumOfPixels 1,000,000 gives
		// ceil(sqrt(12)) = 4.
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
				.sqrt(w * h / maxNumOfPixels));

		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math
				.floor(w / minSideLength), Math.floor(h / minSideLength));

		if (upperBound >= lowerBound) {
			if (maxNumOfPixels == -1 && minSideLength == -1)
				return 1;
			else if (minSideLength == -1)
				return lowerBound;
			else
				return upperBound;
		}

		return lowerBound;
	}
}
