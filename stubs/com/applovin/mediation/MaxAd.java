// Stand-in for AppLovin MAX's loaded ad: the network that served it.
package com.applovin.mediation;

public class MaxAd {
    private final String networkName;

    public MaxAd(String networkName) {
        this.networkName = networkName;
    }

    public String getNetworkName() {
        return networkName;
    }

    @Override
    public String toString() {
        return "MaxAd(" + networkName + ")";
    }
}
