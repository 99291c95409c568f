package com.dalvazo.landmap.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvazo.landmap.R;

/**
 * The dashboard that the splash opens. Its navigation drawer holds the Feedback entry, which opens
 * UserFeedbackActivity.
 */
public class ParentNavigationDrawerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_navigation_drawer);

        findViewById(R.id.nav_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ParentNavigationDrawerActivity.this, UserFeedbackActivity.class));
            }
        });
    }
}
