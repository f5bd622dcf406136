package unnamed;

public class CacheDirectory implements CacheDirectoryProvider {
}
