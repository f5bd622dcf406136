/*
 * Plain mutable record of one GIF frame's position, size, delay, disposal code, transparency
 * settings and pixel data, filled in field by field.
 */
package unnamed;

import androidx.annotation.ColorInt;

class GifFrame {
    boolean interlaced;
    int delayMillis;
    int disposalCode;
    @ColorInt
    int[] pixels;
    int bufferSize;
    int left;
    int transparentIndex;
    int top;
    int width;
    boolean hasTransparency;
    int height;

    GifFrame() {
    }
}
