// Stand-in for the Mintegral SDK: told how its start ended.
package com.mbridge.msdk.out;

public interface SDKInitStatusListener {
    void onInitFail(String message);

    void onInitSuccess();
}
