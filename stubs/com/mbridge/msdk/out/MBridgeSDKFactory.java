// Stand-in for the Mintegral SDK: the one SDK instance.
package com.mbridge.msdk.out;

public class MBridgeSDKFactory {
    private static final MBridgeSDK sdk = new MBridgeSDK();

    public static MBridgeSDK getMBridgeSDK() {
        return sdk;
    }
}
