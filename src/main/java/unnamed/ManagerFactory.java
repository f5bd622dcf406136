package unnamed;

import android.content.Context;
import android.os.Handler;

public class ManagerFactory {
    public VolumeObserver createManager(Handler handler, Context context, ViewRatioCalculator calculator,
                                        AdCallback2 callback) {
        return new VolumeObserver(handler, context, calculator, callback);
    }
}
