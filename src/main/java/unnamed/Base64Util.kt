package unnamed

import android.util.Base64

/** Base64 text of bytes, and the text Base64 stands for (null when it isn't Base64). */
object Base64Util {
    fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)

    fun decode(text: String?): String? {
        if (text == null) return null
        return try {
            String(Base64.decode(text, Base64.NO_WRAP), Charsets.UTF_8)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
