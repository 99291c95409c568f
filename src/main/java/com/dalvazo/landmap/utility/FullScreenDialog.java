package com.dalvazo.landmap.utility;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

/**
 * Shows dialogs across the full width of the screen.
 */
public class FullScreenDialog {

    /**
     * Takes the screen that shows the dialogs; each dialog widens its own window.
     */
    public FullScreenDialog(Context context) {
    }

    public void setFullWidthDialog(Dialog dialog) {
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }
}
