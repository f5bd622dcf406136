/*
 * Wraps a caller-supplied Bundle so puts can be chained; every method writes into that same Bundle
 * and returns the builder.
 */
package unnamed

import android.os.Bundle

class BundleBuilder(private val bundle: Bundle) {

    fun putInt(key: String, value: Int): BundleBuilder {
        bundle.putInt(key, value)
        return this
    }

    fun putLong(key: String, value: Long): BundleBuilder {
        bundle.putLong(key, value)
        return this
    }

    fun putAll(src: Bundle?): BundleBuilder {
        // A null source is skipped; keys already present are overwritten by the values in src.
        src?.let {
            bundle.putAll(it)
        }
        return this
    }

    fun putString(key: String, value: String): BundleBuilder {
        bundle.putString(key, value)
        return this
    }

    fun build(): Bundle {
        // Returns the wrapped instance itself, so later puts through this builder still change it.
        return bundle
    }
}
