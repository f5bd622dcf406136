package unnamed;

/**
 * What an ad's revenue event tells: the revenue (in {@code duration}) and its currency (in {@code title}),
 * with the ad's details.
 */
public class AdMetadata {
    public double duration;
    public String title;
    public String description;
    public String url;
    public String mimeType;
    public String clickUrl;
    public String adId;

    @Override
    public String toString() {
        return adId + " " + duration + " " + title + " " + description + " " + url;
    }
}
