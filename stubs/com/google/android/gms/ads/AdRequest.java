// Stand-in for Google Mobile Ads (the ad service can't be had here). A request is answered on the main thread after
// the service's latency: loaded when the device reports a network connection, a network error when it reports none.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class AdRequest {

    private static final long LATENCY_MS = 300;

    public void answer(Context context, Runnable onLoaded, Consumer<LoadAdError> onFailed) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (network != null && network.isConnected()) {
                onLoaded.run();
            } else {
                onFailed.accept(new LoadAdError("Network error"));
            }
        }, LATENCY_MS);
    }

    public static class Builder {
        /**
         * This builder offers no keywords or extras, unlike the library's.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
