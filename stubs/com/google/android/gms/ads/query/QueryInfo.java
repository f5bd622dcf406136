// Stand-in for Google Mobile Ads: the signal (query) of a placement. It makes none by itself: a request stays pending until a test
// answers it through answer or fail.
package com.google.android.gms.ads.query;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;

public class QueryInfo {
    private static final List<QueryInfoGenerationCallback> pending = new ArrayList<>();
    private final String query;

    QueryInfo(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    public static void generate(Context context, AdFormat format, AdRequest request, QueryInfoGenerationCallback callback) {
        pending.add(callback);
    }

    /** Answers the oldest pending request with this query. */
    public static void answer(String query) {
        pending.remove(0).onSuccess(new QueryInfo(query));
    }

    /** Answers the oldest pending request with this error. */
    public static void fail(String error) {
        pending.remove(0).onFailure(error);
    }
}
