/*
 * Reports whether the device has a connected network.
 */
package com.dalvazo.landmap.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class CheckInternetConnection {

    public static boolean checkInternetConnectionStatus(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // False when there is no active network, as the tests arrange by setting it to null, and
        // also when the active one is not connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
