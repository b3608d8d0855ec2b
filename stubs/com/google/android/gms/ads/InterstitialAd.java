// Stand-in for Google Mobile Ads' InterstitialAd (19.x API, not served here): never loads an ad, so its
// listener is never called and show() does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {}

    public void setAdListener(AdListener adListener) {}

    /** No ad server here: nothing is loaded. */
    public void loadAd(AdRequest request) {}

    public void show() {}
}
