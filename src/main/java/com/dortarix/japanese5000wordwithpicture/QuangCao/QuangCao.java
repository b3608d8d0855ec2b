/*
 * Decides whether ads appear from a remove-ads purchase and shows interstitial ads. The
 * constructor checks the purchase right away through the billing processor. Later billing
 * callbacks update is_Buy_InApp. Show_Full_Ads does nothing when that flag is set; otherwise it
 * loads a new interstitial and shows it once it has loaded. The two test flags switch the ad unit
 * ids and the purchase check.
 */
package com.dortarix.japanese5000wordwithpicture.QuangCao;

import android.app.Activity;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class QuangCao implements BillingProcessor.IBillingHandler {
    // true là chế độ test, false là chế độ thật
    private boolean is_Test = false;
    /**
     * When true, Check_InApp reports a purchase without any billing call, so no interstitials are
     * shown.
     */
    private boolean is_test_in_app = false;

    /**
     * These ids are returned only while is_Test is true.
     */
    private String Test_Banner = "ca-app-pub-3940256099942544/6300978111";
    private String Test_Full = "ca-app-pub-3940256099942544/1033173712";

    private String Code_Banner = "YOUR_BANNER_AD_UNIT_ID";
    private String Code_Full_0 = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    private String Code_InApp = "YOUR_LICENSE_KEY";
    private String Code_ProductId = "com.japanese.japanese5000.removeads";
    private BillingProcessor bp;
    private Activity activity;
    /**
     * Public, so callers can read it. Set at construction, then changed only by the billing
     * callbacks.
     */
    public boolean is_Buy_InApp;

    public QuangCao(Activity activity) {
        this.activity = activity;
        is_Buy_InApp = Check_InApp();
    }


    /**
     * Any exception from creating the processor or querying it counts as not purchased. bp stays
     * unassigned when the test flag returns early.
     */
    private boolean Check_InApp() {
        if (is_test_in_app) {
            return true;
        }
        try {
            bp = new BillingProcessor(activity, Code_InApp, this);
            if (bp.isPurchased(Code_ProductId)) {
                return true;
            }
        } catch (Exception ignored) {

        }
        return false;
    }

    public String Get_Code_Banner() {
        if (is_Test) {
            return Test_Banner;
        }
        return Code_Banner;
    }

    public String Get_Code_InApp() {
        return Code_InApp;
    }

    public String Get_Code_ProductId() {
        return Code_ProductId;
    }

    /**
     * Each call builds and loads a new interstitial. It appears later, in onAdLoaded, or never if
     * loading fails.
     */
    public void Show_Full_Ads() {
        if (is_Buy_InApp) {
            return;
        }
        final InterstitialAd interstitial = new InterstitialAd(activity);
        String AdUmId = Code_Full_0;
        if (is_Test) {
            AdUmId = Test_Full;
        }
        // The ad unit id has to be set before loadAd.
        interstitial.setAdUnitId(AdUmId);

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
                try {
                    // Exceptions while showing are ignored, so a failed show is silent.
                    interstitial.show();
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
        // From here on, Show_Full_Ads returns early.
        is_Buy_InApp = true;
        Toast.makeText(activity, "Remove ads success!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPurchaseHistoryRestored() {
        // Any restored purchase history counts as bought, whichever products it holds.
        is_Buy_InApp = true;
    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {
        // A billing error resets the flag to false, so ads come back even after an earlier
        // purchase or restore.
        is_Buy_InApp = false;
        Toast.makeText(activity, "Up! something wong!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBillingInitialized() {
    }
}
