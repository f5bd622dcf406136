// Stand-in for Alibaba HttpDns: the address families to resolve.
package com.alibaba.sdk.android.httpdns;

public enum RequestIpType {
    v4, v6, both
}
