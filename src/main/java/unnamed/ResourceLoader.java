package unnamed;

import com.bumptech.glide.load.DataSource;

/** Builds a {@link TypedRequest} for the given key. */
public interface ResourceLoader<R> {
  TypedRequest<R> load(DataSource key, boolean isMemoryCacheable);
}
