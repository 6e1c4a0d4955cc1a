// Stand-in for the Tencent HTTPDNS SDK's DnsConfig (not served by Maven Central): the resolver's settings.
package com.tencent.msdk.dns;

public class DnsConfig {

    public final String dnsId;
    public final String dnsKey;
    public final int timeoutMills;

    private DnsConfig(Builder builder) {
        dnsId = builder.dnsId;
        dnsKey = builder.dnsKey;
        timeoutMills = builder.timeoutMills;
    }

    public static class Builder {
        private String dnsId;
        private String dnsKey;
        private int timeoutMills = 2000;

        public Builder dnsId(String dnsId) {
            this.dnsId = dnsId;
            return this;
        }

        public Builder dnsKey(String dnsKey) {
            this.dnsKey = dnsKey;
            return this;
        }

        /** The lookup channel; here lookups always go through the system resolver. */
        public Builder desHttp() {
            return this;
        }

        /**
         * This and the two cache switches below drop their argument, and the resolver's init
         * ignores the whole config, so nothing set here changes lookups.
         */
        public Builder logLevel(int logLevel) {
            return this;
        }

        public Builder setUseExpiredIpEnable(boolean enable) {
            return this;
        }

        public Builder setCachedIpEnable(boolean enable) {
            return this;
        }

        public Builder timeoutMills(int timeoutMills) {
            this.timeoutMills = timeoutMills;
            return this;
        }

        public DnsConfig build() {
            return new DnsConfig(this);
        }
    }
}
