/*
 * Implements Glide's ImageHeaderParser on top of the platform ExifInterface. Both orientation
 * overloads end in the stream version, which reads only the EXIF orientation tag. Neither type
 * method inspects its input.
 */
package unnamed;

import android.media.ExifInterface;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Reads the image orientation using {@link android.media.ExifInterface}; the image type is
 * always reported as unknown.
 */
@RequiresApi(Build.VERSION_CODES.O_MR1)
public final class ExifImageHeaderParser implements ImageHeaderParser {

    @Override
    public int getOrientation(@NonNull InputStream is,
                              @NonNull ArrayPool byteArrayPool) throws IOException {
        ExifInterface exifInterface = new ExifInterface(is);
        int result = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
        // A missing tag gives ORIENTATION_NORMAL (1). A stored 0, ExifInterface's
        // ORIENTATION_UNDEFINED, becomes -1, Glide's unknown-orientation value.
        return result == 0 ? -1 : result;
    }

    @Override
    public int getOrientation(@NonNull ByteBuffer byteBuffer,
                              @NonNull ArrayPool byteArrayPool) throws IOException {
        // The buffer is wrapped as a stream so one code path parses both kinds of input.
        return getOrientation(ByteBufferUtil.toStream(byteBuffer), byteArrayPool);
    }

    @NonNull
    @Override
    public ImageType getType(@NonNull InputStream is) throws IOException {
        return ImageType.UNKNOWN;
    }

    @NonNull
    @Override
    public ImageType getType(@NonNull ByteBuffer byteBuffer) throws IOException {
        return ImageType.UNKNOWN;
    }
}
