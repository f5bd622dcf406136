package unnamed

import android.content.Context

class AdSdkBootstrap {
    companion object {
        fun initialize(context: Context) {
            if (AppNameResolver.isMainProcess(context)) {
                HttpDnsResolver.init(context)
            }

            AdCache.obtain(context).load(context, InitListener())
        }
    }

    // Dummy listener to satisfy the load method signature.
    private class InitListener : AdCache.OnReadyListener {
        override fun onLoaded(result: AdSdkManager) {
            // No action needed here.
        }
    }
}
