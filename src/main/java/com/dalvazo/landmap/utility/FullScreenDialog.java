package com.dalvazo.landmap.utility;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

/**
 * Shows dialogs across the full width of the screen.
 */
public class FullScreenDialog {

    private final Context context;

    public FullScreenDialog(Context context) {
        this.context = context;
    }

    public void setFullWidthDialog(Dialog dialog) {
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }
}
