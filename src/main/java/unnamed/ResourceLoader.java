package unnamed;

import com.bumptech.glide.load.o2Gia5;

/** Builds a {@link TypedRequest} for the given key. */
public interface ResourceLoader<R> {
  TypedRequest<R> load(o2Gia5 key, boolean isMemoryCacheable);
}
