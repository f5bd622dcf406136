package unnamed;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

public class QueryInfoCallbackWrapper extends QueryInfoGenerationCallback {
    private IdleRunner completionHandler;
    private AdQueryInfo resultListener;

    public QueryInfoCallbackWrapper(AdQueryInfo adConfiguration, IdleRunner completionObserver) {
        this.completionHandler = completionObserver;
        this.resultListener = adConfiguration;
    }

    @Override
    public void onFailure(String str) {
        resultListener.setQueryToken(str);
        completionHandler.release();
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        resultListener.setQueryInfo(queryInfo);
        completionHandler.release();
    }
}
