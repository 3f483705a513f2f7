/*
 * Reports whether the device currently has a connected network, using the system connectivity
 * service.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {

    // True when the device has an active network that is connected.
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network means there is no network at all, so that case counts as offline,
        // just like a network that exists but is not connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
