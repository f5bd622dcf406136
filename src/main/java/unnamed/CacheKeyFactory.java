package unnamed;

/**
 * Makes the cache keys of the frames a {@link FrameLoader} loads.
 */
public interface CacheKeyFactory {
}
