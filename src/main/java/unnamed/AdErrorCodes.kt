package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

open class AdErrorCodes(private val code: Int, private val message: String) : Labeled {


    companion object Codes {

        private val ERROR_11001 = AdErrorCodes(-11001, StringFog.decrypt(""))

        private val ERROR_11006 = AdErrorCodes(-11006, StringFog.decrypt(""))

        private val ERROR_11002 = AdErrorCodes(-11002, StringFog.decrypt(""))

        private val ERROR_11003 = AdErrorCodes(-11003, StringFog.decrypt(""))

        private val ERROR_11004 = AdErrorCodes(-11004, StringFog.decrypt(""))

        private val ERROR_11012 = AdErrorCodes(-11012, StringFog.decrypt(""))

        private val ERROR_11005 = AdErrorCodes(-11005, StringFog.decrypt(""))

        private val ERROR_11007 = AdErrorCodes(-11007, StringFog.decrypt(""))

        private val ERROR_11008 = AdErrorCodes(-11008, StringFog.decrypt(""))

        private val ERROR_11009 = AdErrorCodes(-11009, StringFog.decrypt(""))

        private val ERROR_11010 = AdErrorCodes(-11010, StringFog.decrypt(""))

        private val ERROR_11011 = AdErrorCodes(-11011, StringFog.decrypt(""))

        fun getError11009(): AdErrorCodes {
            return ERROR_11009
        }


        fun getError11012(): AdErrorCodes {
            return ERROR_11012
        }


        fun getError11002(): AdErrorCodes {
            return ERROR_11002
        }


        fun getError11006(): AdErrorCodes {
            return ERROR_11006
        }


        fun getError11011(): AdErrorCodes {
            return ERROR_11011
        }


        fun getError11004(): AdErrorCodes {
            return ERROR_11004
        }


        fun getError11007(): AdErrorCodes {
            return ERROR_11007
        }


        fun getError11008(): AdErrorCodes {
            return ERROR_11008
        }


        fun getError11005(): AdErrorCodes {
            return ERROR_11005
        }


        fun getError11001(): AdErrorCodes {
            return ERROR_11001
        }


        fun getError11003(): AdErrorCodes {
            return ERROR_11003
        }


        fun getError11010(): AdErrorCodes {
            return ERROR_11010
        }
    }

    override fun getLabel(): String {
        return message
    }

    override fun getLevel(): Int {
        return code
    }

    override fun toString(): String {
        val pairs = StringFog.decrypt("") + getLevel() + StringFog.decrypt("") + getLabel() + StringFog.decrypt("") + ""
        return pairs
    }
}
