// Stand-in for the Tencent HTTPDNS SDK's lookup result (not served by Maven Central): a host's IPv4 and IPv6 addresses.
package com.tencent.msdk.dns;

public class IpSet {

    public final String[] v4Ips;
    public final String[] v6Ips;

    public IpSet(String[] v4Ips, String[] v6Ips) {
        this.v4Ips = v4Ips;
        this.v6Ips = v6Ips;
    }
}
