package com.dalvazo.landmap.databinding;

import android.view.View;
import android.widget.Button;

import com.dalvazo.landmap.R;

/**
 * The views of show_app_expiry (written by hand, see PlainBinding).
 */
public class ShowAppExpiryBinding extends PlainBinding {

    public final Button okBtn;

    public ShowAppExpiryBinding(View root) {
        super(root);
        okBtn = root.findViewById(R.id.ok_btn);
    }
}
