package unnamed;

/**
 * An object an {@link ObjectPool} keeps for reuse.
 */
interface Poolable {
}
