/*
 * Extends ErrorCode with an optional extra code and message, and keeps a fixed set of shared error
 * instances with negative codes, each returned by its own companion getter. Every getter returns
 * the same object on each call, because the instances are built once in the companion. Two
 * distinct instances both carry -10012 and differ only in label.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

class AdError2 : ErrorCode {

    constructor(level: Int, label: String) : super(level, label)

    /**
     * Delegates to the two-argument constructor first, then fills the extra fields, which have
     * private setters, so only construction can set them.
     */
    constructor(level: Int, label: String, extraCode: Int, extraMessage: String) : this(level, label) {
        this.extraCode = extraCode
        this.extraMessage = extraMessage
    }

    /**
     * Stays null when the two-argument constructor is used.
     */
    var extraCode : Int? = null
        private set

    var extraMessage: String? = null
        private set

    override fun toString(): String {
        // Joins level, label, extraCode and extraMessage with decrypted separators between them; a
        // null extra field is rendered as the text "null" by string concatenation.
        return StringFog.decrypt("")+ level+ StringFog.decrypt("")+
                label+ StringFog.decrypt("")+
                extraCode+ StringFog.decrypt("")+
                extraMessage+ StringFog.decrypt("")+
                ""
    }

    companion object {
        /**
         * Built once when the companion initializes and shared by every caller, so a caller that
         * changes one of these affects all later users.
         */
        private val ERROR_10001 = AdError2(-10001, StringFog.decrypt(""))
        private val ERROR_10002 = AdError2(-10002, StringFog.decrypt(""))
        private val ERROR_10003 = AdError2(-10003, StringFog.decrypt(""))
        private val ERROR_10004 = AdError2(-10004, StringFog.decrypt(""))
        private val ERROR_10005 = AdError2(-10005, StringFog.decrypt(""))
        private val ERROR_10006 = AdError2(-10006, StringFog.decrypt(""))
        private val ERROR_10007 = AdError2(-10007, StringFog.decrypt(""))
        private val ERROR_10013 = AdError2(-10013, StringFog.decrypt(""))
        private val ERROR_10008 = AdError2(-10008, StringFog.decrypt(""))
        private val ERROR_10009 = AdError2(-10009, StringFog.decrypt(""))
        private val ERROR_10010 = AdError2(-10010, StringFog.decrypt(""))
        private val ERROR_10011 = AdError2(-10011, StringFog.decrypt(""))
        private val ERROR_10012 = AdError2(-10012, StringFog.decrypt(""))
        private val ERROR_10012_ALT = AdError2(-10012, StringFog.decrypt(""))
        private val ERROR_10015 = AdError2(-10015, StringFog.decrypt(""))

        fun getError10008() = ERROR_10008

        fun getError10005() = ERROR_10005

        fun getError10012() = ERROR_10012

        fun getError10013() = ERROR_10013

        fun getError10004() = ERROR_10004

        fun getError10009() = ERROR_10009

        fun getError10011() = ERROR_10011

        fun getError10010() = ERROR_10010

        fun getError10001() = ERROR_10001

        fun getError10015() = ERROR_10015

        fun getError10003() = ERROR_10003

        fun getError10006() = ERROR_10006

        fun getError10012_ALT() = ERROR_10012_ALT

        fun getError10002() = ERROR_10002

        fun getError10007() = ERROR_10007
    }
}
