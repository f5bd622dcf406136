/*
 * Holds an ad unit id together with a Google Mobile Ads QueryInfo and a token that are set later;
 * getQueryString returns the query text, or null until a QueryInfo is set.
 */
package unnamed;

import com.google.android.gms.ads.query.QueryInfo;

public class AdQueryHolder {
    private String adUnitId;
    private QueryInfo queryInfo;
    private String token;


    public AdQueryHolder(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public QueryInfo getQueryInfo() {
        return queryInfo;
    }

    public String getQueryString() {
        return queryInfo != null ? queryInfo.getQuery() : null;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setQueryInfo(QueryInfo queryInfo) {
        this.queryInfo = queryInfo;
    }

    public String getToken() {
        return token;
    }
}
