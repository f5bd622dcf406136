/*
 * Holds a version string supplied at construction and pairs it with a fixed network name.
 */
package unnamed;

public class AdSdkInfo {
    private String version = null;

    public AdSdkInfo(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public String getNetworkName() {
        return "UnityAds";
    }
}
