/*
 * Turns a Base64 string into a Bitmap, and returns null after logging the message whenever
 * decoding throws.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

object Base64ImageDecoder {
    @JvmField
    val instance = this


    fun decodeBase64Bitmap(base64Str: String?): Bitmap? {
        return try {
            val imageBytes = Base64.decode(base64Str, Base64.DEFAULT)
            // Bytes that are not a recognised image format give null without throwing.
            BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
        } catch (e: Exception) {
            ErrorLogger.logError(e.message.toString())
            e.printStackTrace()
            null
        }
    }
}
