/*
 * Preloads one native ad for a later screen. The static loader sends a request, and the ad that
 * comes back is kept in a static field. That field stays null until some load succeeds.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * The screen that Play opens. Nothing in this project says what it shows, so it holds only the
 * native ad preload that the splash calls.
 */
public class CountrySelectionActivity extends Activity {

    private static final String TAG = "NolanCountry";
    // The preloaded native ad, kept until this screen shows it.
    public static NativeAd countrySelectionNativeAd;

    /**
     * Returns before any answer arrives, because the ad is delivered later through the callback. A
     * caller that reads countrySelectionNativeAd right after this call may still see null or an
     * older ad.
     */
    public static void countrySelectionnativeadload(Activity activity, String adUnitId) {
        AdLoader adLoader = new AdLoader.Builder(activity, adUnitId)
                .forNativeAd(nativeAd -> {
                    Log.d(TAG, "Native Loaded");
                    // A later successful load replaces the kept ad. A failed load goes only to the
                    // log and leaves the field as it was.
                    countrySelectionNativeAd = nativeAd;
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(TAG, "Native Failed: " + loadAdError.getMessage());
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
