/*
 * Returns width over height capped at 1, or 0 when either side is non-positive; for example
 * 300x600 gives 0.5 and 800x400 gives 1.
 */
package unnamed;

public class ViewRatioCalculator {
    public float getRatio(int width, int height) {
        if (height > 0 && width > 0) {
            float ratio = (float)width / (float)height;
            return ratio > 1.0F ? 1.0F : ratio;
        } else {
            return 0.0F;
        }
    }
}
