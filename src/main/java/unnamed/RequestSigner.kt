package unnamed

import org.json.JSONObject

/**
 * Signs a slot-config request: its Base64 body with the app key and the time, and the body sent.
 */
class RequestSigner(private val base64Body: String, private val appId: String) {
    fun computeHash(nowMs: Long): String = HexHasher.hashHex((appId + base64Body + nowMs).toByteArray())

    override fun toString(): String = JSONObject().put("app", appId).put("data", base64Body).toString()
}
