package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Util;

/** A {@link ResourceDecoder} that wraps the given bitmap as a resource. */
public final class BitmapDecoder implements ResourceDecoder<Bitmap, Bitmap> {

  @Override
  public Resource<Bitmap> decode(@NonNull Bitmap source, int width, int height,
                                 @NonNull Options options) {

    // 默认直接再包装个对象
    return new BitmapResource(source);
  }

  @Override
  public boolean handles(@NonNull Bitmap source, @NonNull Options options) {
    // 默认全部允许
    return true;
  }

  // 默认的结果就是，再包一层，没什么卉意义的
  private static final class BitmapResource implements Resource<Bitmap> {

    private final Bitmap bitmap;

    BitmapResource(@NonNull Bitmap bitmap) {
      this.bitmap = bitmap;
    }

    @NonNull
    @Override
    public Bitmap get() {
      return bitmap;
    }

    @Override
    public int getSize() {
      return Util.getBitmapByteSize(bitmap);
    }

    @Override
    public void recycle() {
      // 这个也没有啥实现的
    }

    @NonNull
    @Override
    public Class<Bitmap> getResourceClass() {
      return Bitmap.class;
    }
  }
}
