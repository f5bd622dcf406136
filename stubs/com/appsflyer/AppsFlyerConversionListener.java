// Stand-in for the AppsFlyer SDK's conversion listener; the app implements none of its callbacks.
package com.appsflyer;

public interface AppsFlyerConversionListener {
}
