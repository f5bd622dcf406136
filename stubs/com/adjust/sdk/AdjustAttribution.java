// Stand-in for the Adjust SDK's attribution: the fields the tracker reads.
package com.adjust.sdk;

public class AdjustAttribution {
    public String network;
    public String campaign;
    public String adgroup;
    public String creative;
    public String clickLabel;

    @Override
    public String toString() {
        return "network=" + network + " campaign=" + campaign + " adgroup=" + adgroup + " creative=" + creative
                + " clickLabel=" + clickLabel;
    }
}
