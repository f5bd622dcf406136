/*
 * Defines a fixed set of negative numeric error codes, each paired with a message and shared as
 * singletons through companion getters. Through the Labeled interface the code is reported as the
 * level and the message as the label, and toString joins both with fixed text.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

/**
 * Open, so subclasses can carry codes beyond the fixed set; the constructor puts no limit on
 * either value.
 */
open class ErrorCode(private val code: Int, private val message: String) : Labeled {


    /**
     * Each instance is created once, when the companion initializes, so every getter call returns
     * the same object and callers may compare codes by identity.
     */
    companion object Codes {

        private val ERROR_11001 = ErrorCode(-11001, StringFog.decrypt(""))

        private val ERROR_11006 = ErrorCode(-11006, StringFog.decrypt(""))

        private val ERROR_11002 = ErrorCode(-11002, StringFog.decrypt(""))

        private val ERROR_11003 = ErrorCode(-11003, StringFog.decrypt(""))

        private val ERROR_11004 = ErrorCode(-11004, StringFog.decrypt(""))

        private val ERROR_11012 = ErrorCode(-11012, StringFog.decrypt(""))

        private val ERROR_11005 = ErrorCode(-11005, StringFog.decrypt(""))

        private val ERROR_11007 = ErrorCode(-11007, StringFog.decrypt(""))

        private val ERROR_11008 = ErrorCode(-11008, StringFog.decrypt(""))

        private val ERROR_11009 = ErrorCode(-11009, StringFog.decrypt(""))

        private val ERROR_11010 = ErrorCode(-11010, StringFog.decrypt(""))

        private val ERROR_11011 = ErrorCode(-11011, StringFog.decrypt(""))

        fun getError11009(): ErrorCode {
            return ERROR_11009
        }


        fun getError11012(): ErrorCode {
            return ERROR_11012
        }


        fun getError11002(): ErrorCode {
            return ERROR_11002
        }


        fun getError11006(): ErrorCode {
            return ERROR_11006
        }


        fun getError11011(): ErrorCode {
            return ERROR_11011
        }


        fun getError11004(): ErrorCode {
            return ERROR_11004
        }


        fun getError11007(): ErrorCode {
            return ERROR_11007
        }


        fun getError11008(): ErrorCode {
            return ERROR_11008
        }


        fun getError11005(): ErrorCode {
            return ERROR_11005
        }


        fun getError11001(): ErrorCode {
            return ERROR_11001
        }


        fun getError11003(): ErrorCode {
            return ERROR_11003
        }


        fun getError11010(): ErrorCode {
            return ERROR_11010
        }
    }

    override fun getLabel(): String {
        return message
    }

    /**
     * The level is the raw code, so every built-in code comes out negative: for example,
     * getError11009() gives -11009.
     */
    override fun getLevel(): Int {
        return code
    }

    override fun toString(): String {
        // Concatenates fixed text with the level first and then the label; the trailing empty
        // string adds nothing.
        val pairs = StringFog.decrypt("") + getLevel() + StringFog.decrypt("") + getLabel() + StringFog.decrypt("") + ""
        return pairs
    }
}
