package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.util.Kt8n;

import java.io.IOException;
import java.io.InputStream;

/**
 * 从输入流构造Bitmap对象的decoder类
 */
public class StreamBitmapDecoder implements com.bumptech.glide.load.ResourceDecoder<InputStream, Bitmap> {
    private final Downsampler downsampler;
    private final KeyValueStore bitmapPool;

    public StreamBitmapDecoder(Downsampler downsampler, KeyValueStore bitmapPool) {
        this.downsampler = downsampler;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public com.bumptech.glide.load.engine.Resource<Bitmap> decode(@NonNull InputStream inputStream, int outWidth, int outHeight,
                                                              @NonNull com.bumptech.glide.load.Options options)
            throws IOException {
        final MarkableStream markableStream;
        final boolean ownsMarkableStream;

        if (inputStream instanceof MarkableStream) {
            markableStream = (MarkableStream) inputStream;
            ownsMarkableStream = false;
        } else {
            markableStream = new MarkableStream(inputStream, bitmapPool);
            ownsMarkableStream = true;
        }

        Kt8n exceptionCatcher = Kt8n.XskN(markableStream);
        com.bumptech.glide.util.MarkEnforcingInputStream wrapped = new com.bumptech.glide.util.MarkEnforcingInputStream(
                exceptionCatcher);
        DecodeCallbacks callbacks = new DecodeCallbacks(markableStream, exceptionCatcher);
        try {
            return downsampler.decode(wrapped, outWidth, outHeight, options, callbacks);
        } finally {
            exceptionCatcher.release();
            if (ownsMarkableStream) {
                markableStream.release();
            }
        }
    }

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull com.bumptech.glide.load.Options options) {
        return downsampler.handles(source);
    }

    static class DecodeCallbacks implements Downsampler.DecodeCallbacks {
        private final MarkableStream stream;
        private final Kt8n exceptionCatcher;

        DecodeCallbacks(MarkableStream markableStream, Kt8n exceptionCatcher) {
            this.stream = markableStream;
            this.exceptionCatcher = exceptionCatcher;
        }

        @Override
        public void onDecodeStart() {
            stream.fixMarkLimit();
        }

        @Override
        public void onDecodeComplete(BitmapPool bitmapPool, Bitmap downsampled) throws IOException {
            IOException e = exceptionCatcher.o2Gia5();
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
