/*
 * Formats millisecond timestamps as text with one SimpleDateFormat built from a pattern when the
 * object initializes.
 */
package unnamed

import android.annotation.SuppressLint

import com.applovin.impl.sdk.SOpz5c9

import java.text.SimpleDateFormat

object TimeFormatter {

    init {
        // Constructed and immediately discarded.
        SimpleDateFormat(SOpz5c9.SOpz5c9(""))
    }

    @SuppressLint("SimpleDateFormat")
    private val formatter = SimpleDateFormat(
        SOpz5c9.SOpz5c9("")
    )

    fun format(timestamp: Long): String {
        // The Long is read as epoch milliseconds.
        return formatter.format(timestamp)
    }
}
