// Stand-in for Google Mobile Ads: the SDK's entry point.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    public static String getVersion() {
        return "stand-in";
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Answers at once here, while the library answers asynchronously.
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
