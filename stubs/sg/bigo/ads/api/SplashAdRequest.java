// Stand-in for the Bigo Ads SDK: a load request for a slot.
package sg.bigo.ads.api;

public class SplashAdRequest {
    public final String slotId;

    SplashAdRequest(String slotId) {
        this.slotId = slotId;
    }

    public static class Builder {
        private String slotId;

        public Builder withSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder withAppLogo(int resId) {
            return this;
        }

        public Builder withAppName(String name) {
            return this;
        }

        public SplashAdRequest build() {
            return new SplashAdRequest(slotId);
        }
    }
}
