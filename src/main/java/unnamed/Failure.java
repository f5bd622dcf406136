package unnamed;

/**
 * A failure holding its throwable.
 */
public interface Failure {
    Throwable throwable();
}
