/*
 * Sets the status bar of a given activity to a colour int.
 */
package com.dalvazo.landmap.utility;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Colours the status bar of a screen.
 */
public class StatusBarColor {

    public void changeStatusBarColor(Activity activity, int color) {
        // Without this window flag, the status bar colour set next is not drawn.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }
}
