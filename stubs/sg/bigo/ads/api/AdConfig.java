// Stand-in for the Bigo Ads SDK: its start config.
package sg.bigo.ads.api;

public class AdConfig {
    public final String appId;
    public final boolean debug;
    public final String channel;

    AdConfig(Builder builder) {
        appId = builder.appId;
        debug = builder.debug;
        channel = builder.channel;
    }

    public static class Builder {
        private String appId;
        private boolean debug;
        private String channel;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public AdConfig build() {
            return new AdConfig(this);
        }
    }
}
