// Stand-in for Google Mobile Ads: ad formats a query is made for.
package com.google.android.gms.ads;

public enum AdFormat {
    INTERSTITIAL, REWARDED
}
