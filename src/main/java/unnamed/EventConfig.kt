package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

class EventConfig {

    companion object {
        private val registeredEventNames: MutableMap<String, String> =
            LinkedHashMap<String, String>()

        private val primaryEvents =
            listOf(StringFog.decrypt(""))

        private val secondaryEvents = listOf(
            StringFog.decrypt(""),
            StringFog.decrypt(""),
            StringFog.decrypt("")
        )

        private val tertiaryEvents = listOf(
            StringFog.decrypt(""),
            StringFog.decrypt(""),
            StringFog.decrypt(""),
            StringFog.decrypt("")
        )

        private val quaternaryEvents = listOf(
            StringFog.decrypt(""),
            StringFog.decrypt(""),
            StringFog.decrypt(""),
            StringFog.decrypt("")
        )

        private val quinaryEvents = listOf(
            StringFog.decrypt("")
        )

        /**
         * Returns true if the given [eventName] is an allowed event for [eventType].
         */
        fun isAllowedPair(eventType: String, eventName: String): Boolean {
            if (eventType == AdFormat2.Default.value && primaryList.contains(eventName)) return true
            if (eventType == AdFormat2.native.value && secondaryList.contains(eventName)) return true
            if (eventType == AdFormat2.interstitial.value && tertiaryList.contains(eventName)) return true
            if (eventType == AdFormat2.rewarded.value && quaternaryList.contains(eventName)) return true
            return eventType == AdFormat2.banner.value && quinaryList.contains(eventName)
        }

        fun putEventName(eventType: String, eventName: String) {
            registeredEventNames[eventType] = eventName
        }

        /**
         * Returns the registered event name for [eventType], or a fallback value if not found.
         */
        fun getEventName(eventType: String): String {
            return if (registeredEventNames.containsKey(eventType)) {
                registeredEventNames[eventType] ?: StringFog.decrypt("")
            } else {
                StringFog.decrypt("")
            }
        }

        /** Returns the list of primary eligible events. */
        val primaryList: List<String>
            get() = primaryEvents

        /** Returns the list of secondary eligible events. */
        val secondaryList: List<String>
            get() = secondaryEvents

        /** Returns the list of tertiary eligible events. */
        val tertiaryList: List<String>
            get() = tertiaryEvents

        /** Returns the list of quaternary eligible events. */
        val quaternaryList: List<String>
            get() = quaternaryEvents

        /** Returns the list of quinary eligible events. */
        val quinaryList: List<String>
            get() = quinaryEvents
    }
}
