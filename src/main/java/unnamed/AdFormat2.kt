package unnamed

/**
 * The format of an ad slot; [value] is the name the config and the networks use.
 */
enum class AdFormat2(val value: String) {
    rewarded("rewarded"),
    interstitial("interstitial"),
    Default("default"),
    native("native"),
    banner("banner"),
    unknown("unknown");

    override fun toString(): String = value

    companion object {
        @JvmStatic
        fun fromString(value: String?): AdFormat2 = values().firstOrNull { it.value == value } ?: unknown

        @JvmStatic
        fun getDefault() = Default

        @JvmStatic
        fun getRewarded() = rewarded

        @JvmStatic
        fun getInterstitial() = interstitial
    }
}
