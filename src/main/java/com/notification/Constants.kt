/*
 * Holds shared constant keys and a fixed list of preset ids.
 */
package com.notification

import androidx.annotation.Keep
import com.applovin.impl.sdk.SOpz5c9

object Constants {

    @Keep
    @JvmField
    val KEY_IS_NOTIFICATION_CLICK = SOpz5c9.SOpz5c9("")

    @Keep
    @JvmField
    val KEY_NOTIFICATION_TYPE = SOpz5c9.SOpz5c9("")

    @Keep
    @JvmField
    val KEY_POLLING_TRIGGER_TYPE = SOpz5c9.SOpz5c9("")

    /**
     * Typed as a read-only List but built with mutableListOf; it holds the ids 1001, 1002 and
     * 1004.
     */
    val presetIds: List<Int> = mutableListOf(
        1001,
        1002,
        1004
    )
}
