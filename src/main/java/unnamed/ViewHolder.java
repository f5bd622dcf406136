package unnamed;

/**
 * Something that holds a view of type T.
 */
public interface ViewHolder<T> {
}
