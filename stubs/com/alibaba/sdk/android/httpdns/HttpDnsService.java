// Stand-in for Alibaba HttpDns: resolves through the system DNS, caching each host's first address.
package com.alibaba.sdk.android.httpdns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HttpDnsService {
    private final Map<String, String> cache = new ConcurrentHashMap<>();

    /** The host's address, or null when it can't be resolved. */
    public String getIpByHostAsync(String host) {
        String ip = cache.get(host);
        if (ip == null) {
            try {
                ip = InetAddress.getByName(host).getHostAddress();
                cache.put(host, ip);
            } catch (UnknownHostException | SecurityException e) {
                return null;
            }
        }
        return ip;
    }

    public void setPreResolveHosts(List<String> hosts, RequestIpType type) {
        for (String host : hosts) {
            if (host != null && !host.isEmpty()) {
                getIpByHostAsync(host);
            }
        }
    }
}
