/*
 * Caches Glide LoadPath objects for each (data, resource, transcode) class triple. A null path is
 * stored as a shared sentinel, so a lookup that found no path is remembered too: get returning
 * null means the triple was never stored, while isEmptyPath detects a stored absence. get reuses a
 * single spare MultiClassKey through an AtomicReference to avoid allocating a key per lookup,
 * whereas put always builds a fresh key because a key held in the map must never be mutated
 * afterwards.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.util.MultiClassKey;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public class DecodePathCache {
  // Stored for class combinations that have no decode path.
  private static final LoadPath<?, ?, ?> emptyPath = new LoadPath<>(Object.class,
          Object.class,
          Object.class,
          Collections.singletonList(
                  new DecodePath<>(Object.class,
                          Object.class,
                          Object.class,
                          Collections.emptyList(),
                          new IdentityTransformation<>(),
                          null)),
          null);


  /**
   * Every read and write synchronizes on this map.
   */
  private final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> decodePaths = new ArrayMap<>();

  private final AtomicReference<MultiClassKey> cachedKey = new AtomicReference<>();

  private MultiClassKey obtainKey(Class<?> dataClass, Class<?> resourceClass,
                           Class<?> transcodeClass) {
    // getAndSet(null) hands the spare key to only one thread; concurrent callers see null and
    // allocate their own, so no key is mutated by two threads at once.
    MultiClassKey key = cachedKey.getAndSet(null);
    if (key == null) {
      key = new MultiClassKey();
    }
    key.set(dataClass, resourceClass, transcodeClass);
    return key;
  }

  public boolean isEmptyPath(@Nullable LoadPath<?, ?, ?> loadPath) {
    return emptyPath.equals(loadPath);
  }

  @Nullable
  public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(
          Class<Data> dataClass, Class<TResource> resourceClass,
          Class<Transcode> transcodeClass) {
    LoadPath<Data, TResource, Transcode> result;
    MultiClassKey key = obtainKey(dataClass, resourceClass, transcodeClass);
    synchronized (decodePaths) {
      result = (LoadPath<Data, TResource, Transcode>) decodePaths.get(key);
    }
    // The key goes back for reuse only after the lookup finishes, since get never stores it in the
    // map.
    cachedKey.set(key);
    return result;
  }

  public void put(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass,
      @Nullable LoadPath<?, ?, ?> path) {
    synchronized (decodePaths) {
      // A null path is replaced by the sentinel that isEmptyPath compares against.
      decodePaths.put(new MultiClassKey(dataClass, resourceClass, transcodeClass),
              path == null ? emptyPath : path);
    }
  }
}
