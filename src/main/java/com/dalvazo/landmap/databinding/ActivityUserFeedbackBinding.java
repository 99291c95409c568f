/*
 * Finds the feedback screen's views once, by id, under the root it is given, so screens reach them
 * as fields.
 */
package com.dalvazo.landmap.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalvazo.landmap.R;

/**
 * The views of activity_user_feedback (written by hand, see PlainBinding).
 */
public class ActivityUserFeedbackBinding extends PlainBinding {

    public final LayoutToolbarBinding userFeedToolBar;
    public final EditText feedbackEmailEdt;
    public final EditText feedbackEdt;
    public final Button sendFeedbackBtn;

    public ActivityUserFeedbackBinding(View root) {
        super(root);
        // The toolbar is an included layout, so its root is found by id and handed to its own
        // binding.
        userFeedToolBar = new LayoutToolbarBinding(root.findViewById(R.id.user_feed_tool_bar));
        feedbackEmailEdt = root.findViewById(R.id.feedback_email_edt);
        feedbackEdt = root.findViewById(R.id.feedback_edt);
        sendFeedbackBtn = root.findViewById(R.id.send_feedback_btn);
    }
}
