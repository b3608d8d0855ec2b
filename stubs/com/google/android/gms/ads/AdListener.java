// Stand-in for Google Mobile Ads' AdListener (19.x API, not served here): empty callbacks for subclasses
// to override. The ad stand-ins never call them, since no ad ever loads.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {}

    public void onAdFailedToLoad(int errorCode) {}

    public void onAdLeftApplication() {}

    public void onAdOpened() {}

    public void onAdLoaded() {}
}
