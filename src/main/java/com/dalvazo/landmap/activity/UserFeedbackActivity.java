/*
 * Shows a feedback form with an email field and a message field, checks them when the send button
 * is tapped, and posts them to the server through Retrofit. The checks run in order: empty email,
 * empty feedback, feedback over 500 characters, then connectivity; the first that fails shows a
 * toast and nothing is sent. A "Success" status, case ignored, shows the server message and closes
 * the screen; any other status shows the message and keeps the form. The toolbar colour comes from
 * the stored theme on creation, and the status bar colour is applied on each resume.
 */
package com.dalvazo.landmap.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.dalvazo.landmap.R;
import com.dalvazo.landmap.apimodel.ApiResponseModel;
import com.dalvazo.landmap.apimodel.FeedbackRequestModel;
import com.dalvazo.landmap.config.SharedPreferenceCommon;
import com.dalvazo.landmap.databinding.ActivityUserFeedbackBinding;
import com.dalvazo.landmap.utility.CheckInternetConnection;
import com.dalvazo.landmap.utility.ColorState;
import com.dalvazo.landmap.utility.CommonToast;
import com.dalvazo.landmap.utility.CommonUtils;
import com.dalvazo.landmap.utility.StatusBarColor;
import com.dalvazo.landmap.webservice.APIClient;
import com.dalvazo.landmap.webservice.ApiInterface;
import com.valdesekamdem.library.mdtoast.MDToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserFeedbackActivity extends AppCompatActivity {

    ActivityUserFeedbackBinding activityUserFeedbackBinding;
    CommonToast commonToast;
    private ApiInterface apiInterface;
    SharedPreferenceCommon sharedPreferenceCommon;
    CommonUtils commonUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityUserFeedbackBinding = DataBindingUtil.setContentView(this, R.layout.activity_user_feedback);
        // The toolbar from the included layout becomes the action bar; its up arrow is handled by
        // the navigation listener set in clickEvents.
        setSupportActionBar(activityUserFeedbackBinding.userFeedToolBar.toolbarCommon);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activityUserFeedbackBinding.userFeedToolBar.ivClose.setVisibility(View.GONE);
        activityUserFeedbackBinding.userFeedToolBar.toolbarCommon.setTitleTextColor(getResources().getColor(R.color.color_white));
        activityUserFeedbackBinding.userFeedToolBar.toolbarCommon.setBackgroundColor(new ColorState(this).
                toolBarThemeColor(new SharedPreferenceCommon().getAppThemeColorState(this)));
        apiInterface = APIClient.getClient().create(ApiInterface.class);

        // onResume reads this field, and onCreate always completes before it, so it is set in
        // time.
        sharedPreferenceCommon = new SharedPreferenceCommon();
        commonToast = new CommonToast();
        commonUtils = new CommonUtils();

        clickEvents();
    }

    // Click Events
    private void clickEvents() {
        activityUserFeedbackBinding.userFeedToolBar.toolbarCommon.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        activityUserFeedbackBinding.sendFeedbackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The email is only checked for being empty; any non-empty text is accepted.
                if (TextUtils.isEmpty(activityUserFeedbackBinding.feedbackEmailEdt.getText().toString())) {
                    MDToast.makeText(UserFeedbackActivity.this, "Please enter email id.").show();
                } else if (TextUtils.isEmpty(activityUserFeedbackBinding.feedbackEdt.getText().toString())) {
                    MDToast.makeText(UserFeedbackActivity.this, "Please write somthing in feedback section").show();
                } else if (activityUserFeedbackBinding.feedbackEdt.getText().toString().length() > 500) {
                    MDToast.makeText(UserFeedbackActivity.this, "Feedback should not be more than 500 character").show();
                } else if (CheckInternetConnection.checkInternetConnectionStatus(UserFeedbackActivity.this)) {
                    sendFeedback();
                } else {
                    commonToast.mdToastError(UserFeedbackActivity.this, "Please check your internet connection");
                }
            }
        });
    }

    private void sendFeedback() {
        FeedbackRequestModel feedbackRequestModel = new FeedbackRequestModel();
        feedbackRequestModel.setEmail_id(activityUserFeedbackBinding.feedbackEmailEdt.getText().toString());
        feedbackRequestModel.setFeedback(activityUserFeedbackBinding.feedbackEdt.getText().toString());

        Call<ApiResponseModel> result = apiInterface
                .feedbackResponseInfo(feedbackRequestModel);

        result.enqueue(new Callback<ApiResponseModel>() {
            @Override
            public void onResponse(Call<ApiResponseModel> call, Response<ApiResponseModel> response) {
                // A null body, or a body with a null status, throws inside this block. The
                // exception is printed, "Failure" shows and the screen stays open.
                try {
                    ApiResponseModel apiResponseModel = response.body();
                    String message = apiResponseModel.getMessage();
                    // The status is compared ignoring case, so "success" and "SUCCESS" also close
                    // the screen.
                    if (apiResponseModel.getStatus().equalsIgnoreCase("Success")) {

                        MDToast.makeText(UserFeedbackActivity.this,message).show();
                        finish();
                    } else {
                        MDToast.makeText(UserFeedbackActivity.this,message).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MDToast.makeText(UserFeedbackActivity.this,"Failure").show();
                }


            }

            @Override
            public void onFailure(Call<ApiResponseModel> call, Throwable t) {
                // Network errors and response conversion failures end here; the form keeps its
                // text for another attempt.
                call.cancel();
                MDToast.makeText(UserFeedbackActivity.this,"Failure").show();
            }
        });
    }

    // Status Bar Color
    @Override
    protected void onResume() {
        super.onResume();

        // Reapplied on every resume from the stored theme, so a theme changed elsewhere shows when
        // returning here.
        StatusBarColor statusBarColor = new StatusBarColor();
        statusBarColor.changeStatusBarColor(this, new ColorState(this).toolBarThemeColor(sharedPreferenceCommon.getAppThemeColorState(this)));
    }
}
