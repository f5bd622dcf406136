/*
 * Glide DataRewinder that wraps an InputStream in a RecyclableBufferedInputStream with buffers
 * from the shared ArrayPool, and marks its start so decoders can read ahead and then rewind. The
 * Factory builds one rewinder per stream, and cleanup returns the buffer to the pool.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;

public final class StreamRewinder implements DataRewinder<InputStream> {
  private final RecyclableBufferedInputStream rewindable;

  StreamRewinder(InputStream is, ArrayPool byteArrayPool) {
    rewindable = new RecyclableBufferedInputStream(is, byteArrayPool);
    // Allow rewinding over up to 5 MB of read data
    rewindable.mark(5242880);
  }

  @Override
  @NonNull
  public InputStream rewindAndGet() throws IOException {
    // Returns to the mark; after reading past the 5 MB limit the mark is invalidated and reset
    // throws.
    rewindable.reset();
    return rewindable;
  }

  @Override
  public void cleanup() {
    // Returns the buffer to the ArrayPool, so the stream must not be read afterwards.
    rewindable.release();
  }

  public static final class Factory implements DataRewinder.Factory<InputStream> {
    private final ArrayPool arrayPool;

    public Factory(ArrayPool byteArrayPool) {
      this.arrayPool = byteArrayPool;
    }

    @Override
    @NonNull
    public DataRewinder<InputStream> build(InputStream data) {
      return new StreamRewinder(data, arrayPool);
    }

    @Override
    @NonNull
    public Class<InputStream> getDataClass() {
      return InputStream.class;
    }
  }
}
