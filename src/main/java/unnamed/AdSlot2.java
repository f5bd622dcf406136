/*
 * Immutable description of an ad request: a unit id and format, plus an optional placement name,
 * request id and timeout.
 */
package unnamed;

public class AdSlot2 {
    private String adUnitId;
    private String adFormat;
    private String placementName;
    private String requestId;
    /**
     * Boxed so that an unset timeout is null rather than zero.
     */
    private Integer timeoutSeconds;

    public AdSlot2(String adUnitId, String adFormat) {
        // The short form leaves placement name, request id and timeout null, so callers of those
        // getters must handle null.
        this(adUnitId,adFormat,null,null,null);
    }

    public AdSlot2(String adUnitId, String adFormat, String placementName, String requestId, Integer timeoutSeconds) {
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
        this.placementName = placementName;
        this.requestId = requestId;
        this.timeoutSeconds = timeoutSeconds;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdFormat() {
        return adFormat;
    }

    public String getPlacementName() {
        return placementName;
    }

    public Integer getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public String getRequestId() {
        return requestId;
    }
}
