package unnamed;

/**
 * Hands out one shared instance through one shared factory.
 */
public class EmptyLoader<R> implements TypedRequest<R> {
    static final EmptyLoader<?> instance = new EmptyLoader<>();
    private static final ResourceLoader<?> factoryInstance = new EmptyLoaderFactory<>();

    @SuppressWarnings("unchecked")
    public static <R> ResourceLoader<R> getFactory() {
        return (ResourceLoader<R>) factoryInstance;
    }

    public static class EmptyLoaderFactory<R> implements ResourceLoader<R> {
        @SuppressWarnings("unchecked")
        @Override
        public TypedRequest<R> load(com.bumptech.glide.load.DataSource source, boolean cacheEnable) { return (TypedRequest<R>) EmptyLoader.instance; }
    }
}
