// Stand-in for the measurement SDK's session state publisher: keeps the last volume and view state handed to it
// where the SDK would pass them on to the verification scripts.
package com.iab.omid.library.pubnativenet.adsession;

public class AdSessionStatePublisher {
    private float volume;
    private String state;
    private long stateTimestamp;

    public void a(float volume) {
        this.volume = volume;
    }

    public void b(String state, long timestamp) {
        this.state = state;
        this.stateTimestamp = timestamp;
    }

    public float getVolume() {
        return volume;
    }

    public String getState() {
        return state;
    }

    public long getStateTimestamp() {
        return stateTimestamp;
    }
}
