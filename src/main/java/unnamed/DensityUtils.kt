package unnamed

import android.content.Context
import android.util.TypedValue

/** Density-independent sizes in pixels. */
object DensityUtils {
    fun dpToPx(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()
}
