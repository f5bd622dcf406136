package unnamed;

/** A host of ad-unit view handlers. */
public interface AdHandlerBase {
}
