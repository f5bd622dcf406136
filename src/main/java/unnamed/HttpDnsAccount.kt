package unnamed

/**
 * The HttpDns account: its id and secret, from the fwk config.
 */
object HttpDnsAccount {
    private fun value(key: String): String =
        ConfigLoader.getFwkConfig(AppContextHolder.getAppContext())?.optString(key, "") ?: ""

    fun getAccountId(): String = value("httpdns_account")

    fun getSecretKey(): String = value("httpdns_secret")
}
