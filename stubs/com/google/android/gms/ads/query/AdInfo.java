// Stand-in for Google Mobile Ads: a query info with the request id it was made for.
package com.google.android.gms.ads.query;

public class AdInfo {
    private final QueryInfo queryInfo;
    private final String requestId;

    public AdInfo(QueryInfo queryInfo, String requestId) {
        this.queryInfo = queryInfo;
        this.requestId = requestId;
    }

    public QueryInfo getQueryInfo() {
        return queryInfo;
    }

    public String getRequestId() {
        return requestId;
    }
}
