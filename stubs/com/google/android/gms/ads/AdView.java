// Stand-in for Google Mobile Ads' AdView (not served here): an empty, zero-size view that loads and
// shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {}

    public void setAdUnitId(String adUnitId) {}

    /** No ad server here: nothing is loaded. */
    public void loadAd(AdRequest request) {}

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always zero here, while the real AdView takes its ad's size.
        setMeasuredDimension(0, 0);
    }
}
