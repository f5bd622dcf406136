package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;

import java.io.File;

// 硬盘缓存接口
public interface DiskCache {

  /** Creates a disk cache. */
  interface Factory {
    @Nullable
    DiskCache build();
  }

  /** Writes data for a cache entry into the given file. */
  interface Writer {
    boolean write(@NonNull File file);
  }

  /** Returns the File for the given key, or null. */
  @Nullable
  File get(Key key);

  /** Writes the File for the given key via the given Writer. */
  void put(Key key, Writer writer);
}
