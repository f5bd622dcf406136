package unnamed;

import androidx.annotation.ColorInt;

import java.util.ArrayList;
import java.util.List;

public class StyleConfig {
    int startOffset = 0;
    int textSize;
    int iconSize;
    int spacing;
    int maxWidth;
    int maxHeight;
    @ColorInt int textColor;
    @ColorInt int[] colors = null;
    boolean hasBorder;
    int endOffset = 0;
    final List<GifFrame> listeners = new ArrayList<>();
    int selectedIndex = -1;
    GifFrame mainListener;

    public int getStartOffset() {
        return startOffset;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getEndOffset() {
        return endOffset;
    }

    public int getSpacing() {
        return spacing;
    }
}
