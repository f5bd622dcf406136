package unnamed;

/**
 * What a {@link ResourceLoader} hands back for a resource of type R.
 */
public interface TypedRequest<R> {
}
