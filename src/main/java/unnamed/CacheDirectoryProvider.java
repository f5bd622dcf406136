package unnamed;

/** The event tracker's cache directory. */
public interface CacheDirectoryProvider {
}
