package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

public interface AnimatedImageDecoder {
    /**
     * Hands out and takes back the bitmaps and arrays the decoder works with.
     */
    public interface FrameBitmapProvider {

        @NonNull
        Bitmap obtain(
                int width,
                int height,
                @NonNull Bitmap.Config config);

        @NonNull
        byte[] obtainByteArray(int size);

        @NonNull
        int[] obtainIntArray(int size);

        void releaseBitmap(@NonNull Bitmap bitmap);

        void releaseByteArray(@NonNull byte[] bytes);

        void releaseIntArray(@NonNull int[] array);
    }

    int getWidth();

    int getHeight();

    void setConfig(@NonNull Bitmap.Config config);

    void advance();

    @Nullable
    Bitmap getNextFrame();

    int getLoopCount();

    void resetDecoder();

    void clear();

    int getFrameCount();

    int getCurrentFrameIndex();

    @NonNull
    ByteBuffer getData();
}
