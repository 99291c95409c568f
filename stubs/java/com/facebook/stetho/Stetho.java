package com.facebook.stetho;

import android.content.Context;

/**
 * Stand-in for Stetho, a debugging bridge to a desktop browser, which is not served here and not
 * rebuilt: initializing it does nothing.
 */
public class Stetho {

    public static void initializeWithDefaults(Context context) {
    }
}
