package unnamed;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

public class QueryInfoCallbackWrapper extends QueryInfoGenerationCallback {
    private IdleRunner completionHandler;
    private AdConfiguration resultListener;

    public QueryInfoCallbackWrapper(AdConfiguration adConfiguration, IdleRunner completionObserver) {
        this.completionHandler = completionObserver;
        this.resultListener = adConfiguration;
    }

    @Override
    public void onFailure(String str) {
        resultListener.handleFailure(str);
        completionHandler.release();
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        resultListener.handleSuccess(queryInfo);
        completionHandler.release();
    }
}
