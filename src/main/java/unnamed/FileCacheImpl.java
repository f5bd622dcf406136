package unnamed;

public class FileCacheImpl implements FileCache {
}
