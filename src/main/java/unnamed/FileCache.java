package unnamed;

/** The event tracker's file cache. */
public interface FileCache {
}
