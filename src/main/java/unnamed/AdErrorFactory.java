package unnamed;

/**
 * The errors of the ad-unit loaders.
 */
public final class AdErrorFactory {
    public enum Category {
        NOT_LOADED, NO_QUERY_INFO
    }

    private AdErrorFactory() {
    }

    /** The ad of the slot was shown before it loaded. */
    public static ErrorInfo create(AdSlot2 slot) {
        return new ErrorInfo(Category.NOT_LOADED, "ad not loaded: %s", slot.getAdUnitId());
    }

    /** The slot has no query info to load with. */
    public static ErrorInfo noConfig(AdSlot2 slot) {
        return new ErrorInfo(Category.NO_QUERY_INFO, "no query info: %s", slot.getAdUnitId());
    }
}
