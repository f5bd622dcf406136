// Stand-in for Alibaba HttpDns: its init settings, kept as given.
package com.alibaba.sdk.android.httpdns;

public class InitConfig {
    final boolean enableHttps;
    final int timeout;
    final boolean enableCacheIp;
    final boolean enableExpiredIp;

    InitConfig(Builder builder) {
        enableHttps = builder.enableHttps;
        timeout = builder.timeout;
        enableCacheIp = builder.enableCacheIp;
        enableExpiredIp = builder.enableExpiredIp;
    }

    public static class Builder {
        private boolean enableHttps;
        private int timeout;
        private boolean enableCacheIp;
        private boolean enableExpiredIp;

        public Builder setEnableHttps(boolean enableHttps) {
            this.enableHttps = enableHttps;
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setEnableCacheIp(boolean enableCacheIp) {
            this.enableCacheIp = enableCacheIp;
            return this;
        }

        public Builder setEnableExpiredIp(boolean enableExpiredIp) {
            this.enableExpiredIp = enableExpiredIp;
            return this;
        }

        public InitConfig buildFor(String accountId) {
            return new InitConfig(this);
        }
    }
}
