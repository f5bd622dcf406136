/*
 * Keeps, per ad unit id, a list of price and ad controller pairs, picks one to show (mostly the
 * highest price) and drops controllers whose cache time has run out. put adds a pair and stores
 * the current time in shared preferences. selectBest scans for the pick and passes it to
 * pickValidEntry, which checks that stored time against getTtl and falls back to the first
 * remaining pair on expiry. The chosen position lives in selectedIndex, one value shared by all
 * units, so removeSelected expects selectBest to have just run for the same unit.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object AdPriceCache {
    /**
     * Each pair holds the price first and the controller second. Copy-on-write lists let a scan
     * walk a snapshot while pickValidEntry or put change the same list.
     */
    private val entriesByUnit: ConcurrentHashMap<String, CopyOnWriteArrayList<Pair<Double, AdController>>> = ConcurrentHashMap()
    private val storageKeyPrefix: String
    /**
     * Opened lazily from AdSdkManager.logger.appContext on first access, not when the object is
     * initialized.
     */
    private val controller: SharedPrefs by lazy{
        CacheRegistry.getDefaultCache(AdSdkManager.logger.appContext)
    }

    /**
     * Index into the list of whichever unit was last passed to selectBest. It is volatile so
     * threads see the newest write, but it is a single value for all units.
     */
    @Volatile
    private var selectedIndex = 0

    init {
        this.storageKeyPrefix = StringFog.decrypt("")
    }

    /**
     * Writes one info line: the bracketed stringKey, then the ad unit, format, offer type and
     * current time formatted with a decoded pattern, all joined by decoded separators, followed by
     * str.
     */
    fun logEvent(
        otherAdUnit: String,
        stringKey: String,
        offerType: String,
        controller: AdFormat2,
        str: String
    ) {
        AdSdkManager.logger.info(
                ((("[" + stringKey + StringFog.decrypt("") + otherAdUnit + StringFog.decrypt("") + controller + StringFog.decrypt("") + offerType + StringFog.decrypt("") + DateUtils.formatTime(
                        System.currentTimeMillis(),
                        StringFog.decrypt("")
                )) + StringFog.decrypt("")) + str),
                StringFog.decrypt("")
        )
    }

    private val storage: SharedPrefs
        private get() = this.controller

    /**
     * Returns the controller if its stored time is within the ttl. Otherwise it destroys the
     * controller, removes the pair and retries on list[0], so one call can discard several expired
     * entries and returns null once the list is empty. With a null list, an expired entry simply
     * yields null.
     */
    private fun pickValidEntry(
        pair: Pair<Double, AdController>,
        list: CopyOnWriteArrayList<Pair<Double, AdController>>?
    ): AdController? {
        val adController = pair.second
        val adRequest = adController.adRequest
        val networkName = adRequest.networkName
        // The key is the shared prefix plus the network name. put writes the prefix plus the offer
        // name.
        val timestamp = storage.getLong(this.storageKeyPrefix + networkName)
        val ttl = getTtl(networkName, adRequest.adFormat.value)
        // Example: stored at 1,000,000 ms with the default ttl of 2,700,000, the entry is still
        // valid at 3,700,000, where the difference equals the ttl, and expires at 3,700,001.
        if (System.currentTimeMillis() - timestamp <= ttl) {
            val adId = adRequest.adId
            val adUnit = adRequest.adUnit
            val token = adRequest.token
            val adFormat = adRequest.adFormat
            logEvent(
                    adId,
                    adUnit,
                    token,
                    adFormat,
                    StringFog.decrypt("") + DateUtils.formatTime(timestamp, StringFog.decrypt("")) + StringFog.decrypt(
                            ""
                    ) + DateUtils.millisToMinutesText(ttl) + StringFog.decrypt("")
            )
            return adController
        }
        logEvent(
                adRequest.adId,
                adRequest.adUnit,
                adRequest.token,
                adRequest.adFormat,
                StringFog.decrypt("") + DateUtils.formatTime(timestamp, StringFog.decrypt("")) + StringFog.decrypt(
                        ""
                ) + DateUtils.millisToMinutesText(ttl) + StringFog.decrypt("")
        )
        // The controller is destroyed before the pair is removed, so no caller gets back a
        // controller released here.
        adController.destroy()
        if (list != null) {
            list.remove(pair)
        }
        // The expired entry is gone; fall back to the first remaining one
        return if (list == null || list.isEmpty()) null else {
            // After the removal the old index may point past the end, and the retry uses position
            // 0.
            selectedIndex = 0
            pickValidEntry(
                    list[0],
                    list
            )
        }
    }

    // Lifetime of a cached entry, chosen by network key and, for one network, by ad format
    private fun getTtl(networkKey: String, adFormat: String?): Long {
        // The hash code only narrows the branch; the equals check on the decoded name decides. Any
        // name that matches no case gets the 2,700,000 ms default, which is 45 minutes.
        when (networkKey.hashCode()) {
            56 -> if (networkKey == StringFog.decrypt("")) {
                // 2,592,000,000 ms is 30 days.
                return 2592000000L
            }
            1575 -> if (networkKey == StringFog.decrypt("")) {
                // For this network, banners get 14,400,000 ms (four hours), while every other
                // format, including a null one, gets 30 days.
                return if (adFormat == AdFormat2.banner.value) {
                    14400000L
                } else {
                    2592000000L
                }
            }
            1603 -> if (networkKey == StringFog.decrypt("")) {
                return 2592000000L
            }
            1631 -> if (networkKey == StringFog.decrypt("")) {
                return 2592000000L
            }
        }
        return 2700000L
    }

    /**
     * Removes the pair at selectedIndex, then resets the index to 0. A missing or empty list
     * removes nothing and logs false.
     */
    fun removeSelected(config: AdRequestConfig) {
        val unitId = config.adUnitId
        val list = entriesByUnit[unitId]
        var removed = true
        if (list != null && list.size != 0) {
            list.removeAt(selectedIndex)
            AdSdkManager.logger.debug(
                    StringFog.decrypt("") + list.size + StringFog.decrypt(
                            ""
                    ) + selectedIndex + "]",
                    StringFog.decrypt("")
            )
        } else {
            removed = false
        }
        logEvent(
                unitId,
                config.adSlotName,
                "",
                config.adFormat,
                StringFog.decrypt("") + removed.toString()
        )
        selectedIndex = 0
    }

    /**
     * Returns null when the unit has no list or selectedIndex points past its end. Otherwise it
     * starts from the price at selectedIndex and moves the index to any entry priced strictly
     * above the best so far, or to any entry whose token equals a decoded constant, whatever its
     * price.
     */
    fun selectBest(unitId: String): AdController? {
        val pairs: CopyOnWriteArrayList<Pair<Double, AdController>>? = entriesByUnit[unitId]
        if (pairs == null || pairs.size == 0 || selectedIndex >= pairs.size) {
            AdSdkManager.logger.debug(
                    ((StringFog.decrypt("") + pairs?.size) + StringFog.decrypt(
                            ""
                    )) + selectedIndex + "]",
                    StringFog.decrypt("")
            )
            return null
        }
        var currentPrice: Double = pairs[selectedIndex].first
        var currentIndex = 0

        // Example: prices [2.0, 5.0, 3.0], selectedIndex 0, no token match. 5.0 beats 2.0 at index
        // 1 and 3.0 does not beat 5.0, so index 1 wins. Equal prices keep the earlier pick.
        for (pair in pairs) {
            val token: String? = pair.second.adRequest.token
            if (token == StringFog.decrypt("")) {
                selectedIndex = currentIndex
            } else if (pair.first > currentPrice) {
                // 有更优的价格
                selectedIndex = currentIndex
                currentPrice = pair.first
            }

            currentIndex++
        }
        AdSdkManager.logger.debug(
                StringFog.decrypt("") + pairs.size + StringFog.decrypt(
                        ""
                ) + selectedIndex + "]",
                StringFog.decrypt("")
        )
        // The pick still goes through the expiry check, which can return a different entry or
        // null.
        val pair = pairs[selectedIndex]
        return pickValidEntry(
                pair,
                pairs
        )
    }

    /**
     * This is not a pure query: selectBest moves selectedIndex and can destroy and remove expired
     * controllers.
     */
    fun hasEntry(unitId: String): Boolean {
        return selectBest(unitId) != null
    }

    fun put(value: String, config: AdRequestConfig, controller: AdController) {
        val unitId = config.adUnitId
        val priceInfo = config.getOffer(value)
        // With no offer for value, the price is 0.0.
        val price = priceInfo?.price ?: 0.0
        AdSdkManager.logger.info(
                ((StringFog.decrypt("") + unitId + StringFog.decrypt(
                        ""
                ) + value) + StringFog.decrypt("")) + price,
                StringFog.decrypt("")
        )
        val newPair = Pair(price, controller)
        var entries = entriesByUnit[unitId]
        if (entries == null) {
            entries = CopyOnWriteArrayList()
        }
        if (!entriesByUnit.contains(unitId)) {
            entriesByUnit[unitId] = entries
        }
        if (entries.isEmpty()) {
            entries.add(newPair)
        } else {
            // Each pass over the snapshot adds the new pair at most once. Example: for [5.0],
            // adding 3.0 gives [5.0, 3.0] and adding 7.0 gives [5.0, 7.0]. Later passes skip it
            // because contains now finds the pair.
            var index = 0
            for (pair in entries) {
                if (price <= pair.first && !entries.contains(newPair)) {
                    entries.add(index + 1, newPair)
                } else if (!entries.contains(newPair)) {
                    entries.add(newPair)
                }
                index++
            }
        }
        val now = System.currentTimeMillis()
        AdSdkManager.logger.info(unitId + StringFog.decrypt("") + entries.size + StringFog.decrypt(""), StringFog.decrypt(""))
        // pickValidEntry measures the ttl from this stored time, so adding again under the same
        // key restarts expiry.
        storage.putLong(
                this.storageKeyPrefix + priceInfo?.offerName,
                now
        )
        logEvent(
                unitId,
                config.adSlotName,
                priceInfo?.offerType ?: "",
                config.adFormat,
                StringFog.decrypt("") + price
        )
    }
}
