package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;

public final class StreamRewinder implements DataFetcher2<InputStream> {
  private final RecyclableBufferedInputStream rewindable;

  StreamRewinder(InputStream is, ArrayPool byteArrayPool) {
    rewindable = new RecyclableBufferedInputStream(is, byteArrayPool);
    // Allow rewinding over up to 5 MB of read data
    rewindable.mark(5242880);
  }

  @Override
  @NonNull
  public InputStream loadData() throws IOException {
    rewindable.reset();
    return rewindable;
  }

  @Override
  public void close() {
    rewindable.release();
  }

  public static final class Factory implements DataFetcher2.DataFetcherFactory<InputStream> {
    private final ArrayPool arrayPool;

    public Factory(ArrayPool byteArrayPool) {
      this.arrayPool = byteArrayPool;
    }

    @Override
    @NonNull
    public DataFetcher2<InputStream> build(InputStream data) {
      return new StreamRewinder(data, arrayPool);
    }

    @Override
    @NonNull
    public Class<InputStream> getDataClass() {
      return InputStream.class;
    }
  }
}
