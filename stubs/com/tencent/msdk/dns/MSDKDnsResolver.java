// Stand-in for the Tencent HTTPDNS SDK's resolver (not served by Maven Central): resolves through the system resolver.
package com.tencent.msdk.dns;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class MSDKDnsResolver {

    private static final MSDKDnsResolver INSTANCE = new MSDKDnsResolver();

    /** Receives the resolver's log lines. */
    public interface LogNode {
        void println(int level, String tag, String message, Throwable throwable);
    }

    private final List<LogNode> logNodes = new ArrayList<>();

    public static MSDKDnsResolver getInstance() {
        return INSTANCE;
    }

    public void init(Context context, DnsConfig config) {
        // the system resolver needs no account or settings
    }

    public void addLogNode(LogNode node) {
        if (node != null) {
            logNodes.add(node);
        }
    }

    /** The host's addresses as "ipv4;ipv6", each part "0" when there is none. */
    public String getAddrByName(String domain) {
        IpSet ips = getAddrsByName(domain);
        String v4 = ips.v4Ips.length == 0 ? "0" : ips.v4Ips[0];
        String v6 = ips.v6Ips.length == 0 ? "0" : ips.v6Ips[0];
        return v4 + ";" + v6;
    }

    public IpSet getAddrsByName(String domain) {
        List<String> v4 = new ArrayList<>();
        List<String> v6 = new ArrayList<>();
        try {
            for (InetAddress address : InetAddress.getAllByName(domain)) {
                (address instanceof Inet4Address ? v4 : v6).add(address.getHostAddress());
            }
        } catch (UnknownHostException e) {
            // no address: both lists stay empty
        }
        for (LogNode node : logNodes) {
            node.println(3, "MSDKDnsResolver", "lookup " + domain + ": " + v4 + " " + v6, null);
        }
        return new IpSet(v4.toArray(new String[0]), v6.toArray(new String[0]));
    }
}
