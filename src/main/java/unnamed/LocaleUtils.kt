package unnamed

import android.content.Context
import android.os.Looper

object LocaleUtils {
    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    fun getCountryCode(context: Context): String = context.resources.configuration.locales[0].country
}
