/*
 * Glide decoder from an InputStream to a Bitmap resource through Downsampler. decode wraps the
 * input in a markable buffered stream, an exception-recording stream and a mark-enforcing stream.
 * DecodeCallbacks lets Downsampler fix the mark limit once bounds are read and, at completion,
 * rethrow any IOException the exception catcher recorded. Wrappers are released in finally.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ExceptionPassthroughInputStream;

import java.io.IOException;
import java.io.InputStream;

/**
 * 从输入流构造Bitmap对象的decoder类
 */
public class StreamBitmapDecoder implements com.bumptech.glide.load.ResourceDecoder<InputStream, Bitmap> {
    private final Downsampler downsampler;
    private final ArrayPool bitmapPool;

    public StreamBitmapDecoder(Downsampler downsampler, ArrayPool bitmapPool) {
        this.downsampler = downsampler;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public com.bumptech.glide.load.engine.Resource<Bitmap> decode(@NonNull InputStream inputStream, int outWidth, int outHeight,
                                                              @NonNull com.bumptech.glide.load.Options options)
            throws IOException {
        final RecyclableBufferedInputStream markableStream;
        final boolean ownsRecyclableBufferedInputStream;

        // Ownership rule: a RecyclableBufferedInputStream passed in is reused and left for the
        // caller to release; only one created here is released below.
        if (inputStream instanceof RecyclableBufferedInputStream) {
            markableStream = (RecyclableBufferedInputStream) inputStream;
            ownsRecyclableBufferedInputStream = false;
        } else {
            markableStream = new RecyclableBufferedInputStream(inputStream, bitmapPool);
            ownsRecyclableBufferedInputStream = true;
        }

        // Records IOExceptions from reads so that onDecodeComplete can rethrow them even if
        // decoding swallowed the failure.
        ExceptionPassthroughInputStream exceptionCatcher = ExceptionPassthroughInputStream.obtain(markableStream);
        // Keeps reads within the mark limit so the stream can still be reset after bounds are
        // read.
        com.bumptech.glide.util.MarkEnforcingInputStream wrapped = new com.bumptech.glide.util.MarkEnforcingInputStream(
                exceptionCatcher);
        DecodeCallbacks callbacks = new DecodeCallbacks(markableStream, exceptionCatcher);
        try {
            return downsampler.decode(wrapped, outWidth, outHeight, options, callbacks);
        } finally {
            exceptionCatcher.release();
            if (ownsRecyclableBufferedInputStream) {
                markableStream.release();
            }
        }
    }

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull com.bumptech.glide.load.Options options) {
        // Acceptance depends only on the Downsampler's check of the stream; options are not used.
        return downsampler.handles(source);
    }

    static class DecodeCallbacks implements Downsampler.DecodeCallbacks {
        private final RecyclableBufferedInputStream stream;
        private final ExceptionPassthroughInputStream exceptionCatcher;

        DecodeCallbacks(RecyclableBufferedInputStream markableStream, ExceptionPassthroughInputStream exceptionCatcher) {
            this.stream = markableStream;
            this.exceptionCatcher = exceptionCatcher;
        }

        @Override
        public void onObtainBounds() {
            // Fixes the mark limit at the current buffer size once bounds are read, so later
            // decoding does not keep enlarging the buffer.
            stream.fixMarkLimit();
        }

        @Override
        public void onDecodeComplete(BitmapPool bitmapPool, Bitmap downsampled) throws IOException {
            // When a read failed, a decoded bitmap is returned to the pool first so it is reused,
            // then the recorded exception is thrown to fail the decode.
            IOException e = exceptionCatcher.getException();
            if (e != null) {
                if (downsampled != null) {
                    // 解码出错时将Bitmap放回池中
                    bitmapPool.put(downsampled);
                }
                throw e;
            }
        }
    }
}
