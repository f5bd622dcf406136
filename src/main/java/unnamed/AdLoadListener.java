package unnamed;

/**
 * Base of the per-format listeners of a loader: keeps who is told when the ad has loaded.
 */
public abstract class AdLoadListener {
    protected AdErrorInfo loadListener;

    public void setCallback(AdErrorInfo listener) {
        this.loadListener = listener;
    }
}
