/*
 * Shows an error message as a toast through the MDToast library, for any screen.
 */
package com.dalvazo.landmap.utility;

import android.content.Context;

import com.valdesekamdem.library.mdtoast.MDToast;

/**
 * Toasts shared by the screens.
 */
public class CommonToast {

    public void mdToastError(Context context, String message) {
        MDToast.makeText(context, message).show();
    }
}
