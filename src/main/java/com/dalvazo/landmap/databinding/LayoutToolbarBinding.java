/*
 * Finds the two views of the shared toolbar layout by id under whatever root its caller passes,
 * such as the include that ActivityUserFeedbackBinding finds.
 */
package com.dalvazo.landmap.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.dalvazo.landmap.R;

/**
 * The views of layout_toolbar (written by hand, see PlainBinding).
 */
public class LayoutToolbarBinding extends PlainBinding {

    public final Toolbar toolbarCommon;
    public final ImageView ivClose;

    public LayoutToolbarBinding(View root) {
        super(root);
        toolbarCommon = root.findViewById(R.id.toolbar_common);
        ivClose = root.findViewById(R.id.iv_close);
    }
}
