/*
 * Pairs an ad format with a mobile ads QueryInfo and a separate token string, both supplied
 * through setters after construction.
 */
package unnamed;

import com.google.android.gms.ads.query.QueryInfo;

public class AdQueryInfo {
    private String adFormat;
    private QueryInfo queryInfo;
    private String queryToken;


    public AdQueryInfo(String adFormat) {
        this.adFormat = adFormat;
    }

    public QueryInfo getQueryInfo() {
        return queryInfo;
    }

    public String getQuery() {
        // Returns null until setQueryInfo has supplied a value, instead of failing on the missing
        // object.
        return queryInfo != null ? queryInfo.getQuery() : null;
    }

    public String getAdFormat() {
        return adFormat;
    }

    public void setQueryToken(String token) {
        this.queryToken = token;
    }

    public void setQueryInfo(QueryInfo info) {
        this.queryInfo = info;
    }

    public String getQueryToken() {
        return queryToken;
    }
}
