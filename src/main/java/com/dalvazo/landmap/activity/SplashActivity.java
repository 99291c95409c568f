/*
 * Runs the launch screen. On creation it seeds default preferences, asks the database helper to
 * reset survey statuses and clear measurement plot data, and resets the static position and
 * satellite fields of LandMapConstants. On each resume with a connection, it asks the server for
 * the Android app version and compares it with a baseline: the version the user skipped if one is
 * stored, otherwise the installed versionName. A newer server version opens a recommended or
 * forced update dialog. Otherwise, or when the response is empty or fails, redirection schedules a
 * delayed start of ParentNavigationDrawerActivity on a shared Handler, which onPause and every
 * later redirection cancel first.
 */
package com.dalvazo.landmap.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.facebook.stetho.Stetho;
import com.dalvazo.landmap.R;
import com.dalvazo.landmap.apimodel.AppversionRequestModel;
import com.dalvazo.landmap.apimodel.AppversionResponseModel;
import com.dalvazo.landmap.config.SharedPreferenceCommon;
import com.dalvazo.landmap.databasemanager.DataHelpManager;
import com.dalvazo.landmap.databinding.ShowAppExpiryBinding;
import com.dalvazo.landmap.utility.CheckInternetConnection;
import com.dalvazo.landmap.utility.CommonToast;
import com.dalvazo.landmap.utility.FullScreenDialog;
import com.dalvazo.landmap.utility.LandMapConstants;
import com.dalvazo.landmap.webservice.APIClient;
import com.dalvazo.landmap.webservice.ApiInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * SplashActivity is show image and redirect to dashboard
 * After 3 sec
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds between a redirection call and the start of
     * ParentNavigationDrawerActivity.
     */
    private int IDLE_TIME = 3000;
    private ApiInterface apiInterface;
    /**
     * The APP_VERSION preference file; its app_version key holds the version the user chose to
     * skip, which getAppVersion reads as the baseline.
     */
    private SharedPreferences appVersionPref;
    /**
     * One editor kept for the activity's life; the skip button in recommendedClick writes
     * app_version and is_skip_selected through it.
     */
    private SharedPreferences.Editor editor;
    CommonToast commonToast;
    SharedPreferenceCommon sharedPreferenceCommon;
    /**
     * Database helper used only by setDefaultValue to reset survey statuses and clear measurement
     * plot data.
     */
    DataHelpManager db;
    /**
     * Shared by redirection and onPause, which both drop everything queued on it with
     * removeCallbacksAndMessages(null), so at most one delayed start is pending.
     */
    private final Handler handler = new Handler();

    /**
     * Holds the most recent update dialog; each displayAppUpdateDialog call dismisses
     * it and replaces it with a new instance.
     */
    Dialog updateDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this order is
        // required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        sharedPreferenceCommon = new SharedPreferenceCommon();
        db = new DataHelpManager(this);

        // Retrofit service built once here and reused by every getAppVersion call.
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        appVersionPref = getSharedPreferences("APP_VERSION",
                Context.MODE_PRIVATE);
        editor = appVersionPref.edit();
        commonToast = new CommonToast();

        // setDefaultValue uses sharedPreferenceCommon and db, so both must be created above before
        // this call.
        setDefaultValue();

        clearAllFields();

        Stetho.initializeWithDefaults(this);
    }

    private void forceCrash() {
        Button crashButton = new Button(this);
        crashButton.setText("Crash!");
        crashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                throw new RuntimeException("Test Crash"); // Force a crash
            }
        });

        addContentView(crashButton, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The check runs on every resume, because onPause cancels any pending redirection; without
        // a connection only a toast shows, nothing is scheduled, and the splash stays until the
        // next resume.
        if (CheckInternetConnection.checkInternetConnectionStatus(this)) {

            getAppVersion();

        } else {
            commonToast.mdToastError(this, "Please check your internet connection");
        }
    }

    /**
     * Drops a pending redirection; the next resume checks the version again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
    }

    private void showAppExpiryDialog() {
        final Dialog infoDialog = new Dialog(this);
        ShowAppExpiryBinding showAppExpiryBinding = DataBindingUtil.inflate(LayoutInflater.from(this),
                R.layout.show_app_expiry,
                null, false);
        infoDialog.setContentView(showAppExpiryBinding.getRoot());
        infoDialog.setCancelable(false);
        showAppExpiryBinding.okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoDialog.isShowing()) {
                    infoDialog.dismiss();
                    finish();
                }
            }
        });
        FullScreenDialog screenDialog = new FullScreenDialog(this);
        screenDialog.setFullWidthDialog(infoDialog);
    }

    private void calculateExpiryDays() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = simpleDateFormat.parse("2021-04-01");
            Calendar expiryCal = Calendar.getInstance();
            expiryCal.setTime(date);
            expiryCal.add(Calendar.DAY_OF_MONTH, 10);
            Calendar todayCal = Calendar.getInstance();
            if (expiryCal.getTime().compareTo(todayCal.getTime()) < 0) {
                showAppExpiryDialog();
            } else {
                if (CheckInternetConnection.checkInternetConnectionStatus(this)) {
                    getAppVersion();
                } else {
                    commonToast.mdToastError(this, "Please check your internet connection");
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the server version with a baseline. The baseline is the version the user last
     * skipped if one is stored, otherwise the installed versionName. Both are compared part by
     * part: server "2.10" against baseline "2.9" shows the dialog; "2.0" against "2.0" redirects.
     */
    private void getAppVersion() {
        // Only the device type is sent; the response carries the latest version string plus the
        // forcible and recommended flags that pick the dialog.
        AppversionRequestModel appversionRequestModel = new AppversionRequestModel();
        appversionRequestModel.setDevice_type("Android");

        Call<AppversionResponseModel> result = apiInterface
                .getAppVersion(appversionRequestModel);
        result.enqueue(new Callback<AppversionResponseModel>() {
            @Override
            public void onResponse(Call<AppversionResponseModel> call, Response<AppversionResponseModel> response) {
                AppversionResponseModel appversionResponseModel = response
                        .body();
                // A null body, for example from a non-2xx reply where Retrofit leaves body() null,
                // skips the version check and goes straight to redirection.
                if (appversionResponseModel != null) {

                    String strAppVersion = appversionResponseModel.getApp_version();
                    String strForcibleStatus = appversionResponseModel.getForcible_status();
                    String strRecommendedStatus = appversionResponseModel.getRecommended_status();

                    PackageManager manager = getPackageManager();
                    String versionName = "";

                    try {
                        PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
                        versionName = info.versionName;
                        sharedPreferenceCommon.setPrefValue(SplashActivity.this,
                                "app_version_nav", versionName);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    // A stored skipped version takes priority over the installed one: after the
                    // user skips 3.1, a server answer of 3.1 redirects even if the installed app
                    // is older, and only a higher answer such as 3.2 shows the dialog again.
                    if (appVersionPref != null && appVersionPref.contains("app_version")) {

                        String strAppVersionVal = appVersionPref.getString("app_version", "");
                        if (compareVersions(strAppVersion, strAppVersionVal) > 0) {
                            displayAppUpdateDialog(strRecommendedStatus, strForcibleStatus, strAppVersion);
                        } else {
                            redirection();
                        }
                    } else {
                        if (compareVersions(strAppVersion, versionName) > 0) {
                            displayAppUpdateDialog(strRecommendedStatus, strForcibleStatus, strAppVersion);
                        } else {
                            redirection();
                        }
                    }

                } else {

                    redirection();
                }

            }

            @Override
            public void onFailure(Call<AppversionResponseModel> call, Throwable t) {
                // A network or conversion failure still leads to redirection.
                call.cancel();

                redirection();

            }
        });
    }

    /**
     * Compares dotted version names part by part as whole numbers, a missing part counting as 0.
     */
    private int compareVersions(String first, String second) {
        // split takes a regular expression, so the dot is escaped. Each part must be a whole
        // number, or Integer.parseInt throws NumberFormatException.
        String[] firstParts = first.split("\\.");
        String[] secondParts = second.split("\\.");
        // Runs to the longer length, padding the shorter side with 0: for "1.2.3" against "1.2",
        // parts 0 and 1 tie, and at i=2 the 3 meets a padded 0, so a positive value returns.
        for (int i = 0; i < Math.max(firstParts.length, secondParts.length); i++) {
            int difference = Integer.compare(i < firstParts.length ? Integer.parseInt(firstParts[i]) : 0,
                    i < secondParts.length ? Integer.parseInt(secondParts[i]) : 0);
            if (difference != 0) {
                // Returns on the first unequal part, so "3.0" against "2.99" is decided at once by
                // 3 > 2, whatever follows.
                return difference;
            }
        }
        // Every part equal, padded zeros included, so "2.0" and "2" compare as 0 and count as the
        // same version.
        return 0;
    }

    /**
     * The Handler uses the looper of the thread that creates the activity, the main thread:
     * Retrofit callbacks on Android and click listeners both run there. Calling finish() before
     * startActivity keeps the splash out of the back stack. A newer call replaces a pending one.
     */
    private void redirection() {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(
                new Runnable() {
                    public void run() {
                        finish();
                        startActivity(new Intent(SplashActivity.this,
                                ParentNavigationDrawerActivity.class));
                    }
                }, IDLE_TIME);
    }

    /**
     * Picks the dialog from the two server flags, ignoring case: only recommended "true" with
     * forcible "false" gives the skippable dialog. Every other combination, including both "true",
     * gives the forced dialog with no skip button. Both flags must be non-null, since
     * equalsIgnoreCase is called on them.
     */
    public void displayAppUpdateDialog(String strRecommendedStatus, String strForcibleStatus, String strAppVersion) {
        if (updateDialog != null) {
            updateDialog.dismiss();
        }

        if (strRecommendedStatus.equalsIgnoreCase("true") && strForcibleStatus.equalsIgnoreCase("false")) {

            updateDialog = new Dialog(this);
            updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            updateDialog.setContentView(R.layout.layout_recommended_update);
            TextView versionTextView = updateDialog.findViewById(R.id.tv_new_version_info);
            Button cancel_button = updateDialog.findViewById(R.id.btn_skip);
            Button ok_button = updateDialog.findViewById(R.id.btn_update);
            recommendedClick(cancel_button, ok_button, strAppVersion, updateDialog);
            // Neither outside taps nor the back key close it, so the only exits are the skip and
            // update buttons.
            updateDialog.setCanceledOnTouchOutside(false);
            updateDialog.setCancelable(false);
            // The callback can arrive after the activity has started finishing, and a dialog
            // cannot be shown without a live window, so showing is skipped then.
            if (!isFinishing()) {
                updateDialog.show();
            }
        } else {

            updateDialog = new Dialog(this);
            updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            updateDialog.setContentView(R.layout.layout_forceble_update);
            TextView tv_update_version = updateDialog.findViewById(R.id.tv_update_version);
            TextView tv_info_message = updateDialog.findViewById(R.id.tv_update_info);
            Button ok_button = updateDialog.findViewById(R.id.btn_update_now);
            // Shows, for example, "Version 3.2" from the server's app_version string.
            tv_update_version.setText("Version ".concat(strAppVersion));
            // The forced dialog has only the update button and cannot be cancelled, so from here
            // the user can only leave for the store.
            forcebleClick(ok_button, updateDialog);
            updateDialog.setCanceledOnTouchOutside(false);
            updateDialog.setCancelable(false);
            if (!isFinishing()) {
                updateDialog.show();
            }
        }
    }

    /**
     * Skip stores strAppVersion as the baseline, so getAppVersion stops prompting until the server
     * reports a higher version, and then schedules redirection. Update opens the store listing and
     * leaves the dialog in place.
     */
    public void recommendedClick(Button cancel_button, Button ok_button, String strAppVersion, Dialog dialog) {

        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // apply writes to disk in the background, but the in-memory preferences change at
                // once, so the next resume already reads the skipped version.
                editor.putString("app_version", strAppVersion);
                editor.putBoolean("is_skip_selected", true);
                editor.apply();

                redirection();
            }
        });

        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redirectToPlayStore();
            }
        });
    }

    public void forcebleClick(Button ok_button, Dialog dialog) {
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redirectToPlayStore();
            }
        });
    }

    /**
     * The market: scheme is tried first and is handled by an installed store app; if no activity
     * can handle it, ActivityNotFoundException switches to the web listing. Leaving for the store
     * pauses this activity, and coming back resumes it, which reruns the version check and
     * replaces the dialog.
     */
    public void redirectToPlayStore() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dalvazo.landmap")));
        } catch (ActivityNotFoundException ex) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalvazo.landmap")));
        }
    }

    /**
     * Runs on every launch. The Bluetooth device position, zoom level and recent latitude and
     * longitude are always overwritten, while the map, coordinate system, length and area units
     * and outline thickness are written only when empty, so stored choices survive a restart.
     */
    private void setDefaultValue() {
        sharedPreferenceCommon.setPrefValue(this, LandMapConstants.SELECTED_BLUETOOTH_DEVICE_POSITION, "");
        if (TextUtils.isEmpty(sharedPreferenceCommon.getPrefValue(this, LandMapConstants.SELECTED_MAP_VALUE))) {
            sharedPreferenceCommon.setPrefValue(this, LandMapConstants.SELECTED_MAP_VALUE, getResources().getString(R.string.google_map_txt));
        }
        if (TextUtils.isEmpty(sharedPreferenceCommon.getPrefValue(this, LandMapConstants.SELECTED_COORDINATES_VALUE))) {
            sharedPreferenceCommon.setPrefValue(this, LandMapConstants.SELECTED_COORDINATES_VALUE, "WGS84(lat,lon) - D.dd");
        }
        if (TextUtils.isEmpty(sharedPreferenceCommon.getPrefValue(this, LandMapConstants.SELECTED_LENGTH_UNIT_VALUE))) {
            sharedPreferenceCommon.setPrefValue(this, LandMapConstants.SELECTED_LENGTH_UNIT_VALUE, "Meters - [m]");
        }
        if (TextUtils.isEmpty(sharedPreferenceCommon.getPrefValue(this, LandMapConstants.SELECTED_AREA_UNIT_VALUE))) {
            sharedPreferenceCommon.setPrefValue(this, LandMapConstants.SELECTED_AREA_UNIT_VALUE, "Square Meters - [m2]");
        }
        if (TextUtils.isEmpty(sharedPreferenceCommon.getPrefValue(this, LandMapConstants.LINE_POLYGON_OUTLINE_THICKNESS))) {
            sharedPreferenceCommon.setPrefValue(this, LandMapConstants.LINE_POLYGON_OUTLINE_THICKNESS, "4");
        }
        // Stored as the text "12.0", since every value here goes through string preferences.
        sharedPreferenceCommon.setPrefValue(this, "currentMapZoomLevel", String.valueOf(12.0));

        sharedPreferenceCommon.setPrefValue(this, "recentLat", "");

        sharedPreferenceCommon.setPrefValue(this, "recentLon", "");

        // reset all survey status true and want to clear then set as false
        db.UpdateAllSurveyStatusFalse("true");

        db.clearMeasurementPlotData();

        // These static flags keep their values for the whole process across activities; each
        // creation of the splash resets them.
        LandMapConstants.IS_PRE_SUBSC_DIALOG = false;
        LandMapConstants.IS_SUBSC_DIALOG = false;
    }

    /**
     * Resets static fields in LandMapConstants to placeholder text such as "00.000" and "00",
     * empties the per-constellation satellite lists and zeroes the signal-band values. Because the
     * fields are static, values from an earlier session in the same process would otherwise keep
     * their last contents.
     */
    public void clearAllFields() {

        LandMapConstants.latitude = "";
        LandMapConstants.longitude = "";
        LandMapConstants.Local_Time = "";
        LandMapConstants.UTC_Time = "";
        LandMapConstants.connecteddeviceName = "";
        LandMapConstants.heightMSL = "00.000";
        LandMapConstants.geoidSeparation = "00.000";
        LandMapConstants.hdop = "00.0";
        LandMapConstants.vdop = "00.0";
        LandMapConstants.pdop = "00.0";
        LandMapConstants.diffeAge = "000";
        LandMapConstants.hrms = "00.000";
        LandMapConstants.vrms = "00.000";
        LandMapConstants.threeDAccuracy = "00.000";
        LandMapConstants.gps_used = "00";
        LandMapConstants.gps_in_view = "00";
        LandMapConstants.bds_used = "00";
        LandMapConstants.bds_in_view = "00";
        LandMapConstants.glo_used = "00";
        LandMapConstants.glo_in_view = "00";
        LandMapConstants.gal_used = "00";
        LandMapConstants.gal_in_view = "00";
        LandMapConstants.qzss_used = "00";
        LandMapConstants.qzss_in_view = "00";
        LandMapConstants.sbas_used = "00";
        LandMapConstants.sbas_in_view = "00";
        LandMapConstants.course_over_ground = "000";
        LandMapConstants.speed = "00.0";
        // The Bluetooth connected flag is cleared only when no NTRIP connection is marked active;
        // with NTRIP connected it keeps its value.
        if (!LandMapConstants.NTRIP_CONNECTED_STATUS) {
            LandMapConstants.bt_device_connect_disconnect = false;
        }

        LandMapConstants.Local_Time = "";
        LandMapConstants.UTC_Time = "";
        LandMapConstants.gpggaTimeStamp = "";
        LandMapConstants.latitude = "";
        LandMapConstants.longitude = "";
        LandMapConstants.connecteddeviceName = "";
        LandMapConstants.BIN_Message = "";
        LandMapConstants.latitude = "";
        LandMapConstants.longitude = "";
        LandMapConstants.Local_Time = "";
        LandMapConstants.UTC_Time = "";
        LandMapConstants.heightMSL = "00.000";
        LandMapConstants.geoidSeparation = "00.000";
        LandMapConstants.hdop = "00.0";
        LandMapConstants.vdop = "00.0";
        LandMapConstants.pdop = "00.0";
        LandMapConstants.diffeAge = "000";
        LandMapConstants.hrms = "00.000";
        LandMapConstants.vrms = "00.000";
        LandMapConstants.threeDAccuracy = "00.000";
        LandMapConstants.gps_used = "00";
        LandMapConstants.gps_in_view = "00";
        LandMapConstants.bds_used = "00";
        LandMapConstants.bds_in_view = "00";
        LandMapConstants.glo_used = "00";
        LandMapConstants.glo_in_view = "00";
        LandMapConstants.gal_used = "00";
        LandMapConstants.gal_in_view = "00";
        LandMapConstants.qzss_used = "00";
        LandMapConstants.qzss_in_view = "00";
        LandMapConstants.sbas_used = "00";
        LandMapConstants.sbas_in_view = "00";
        LandMapConstants.course_over_ground = "000";
        LandMapConstants.speed = "00.0";

        // Clearing empties the old list objects, so anything still holding a reference to them
        // sees no entries; the assignments below then point the fields at new empty lists.
        LandMapConstants.glgsv_total_pnr_snr_ArrayList.clear();
        LandMapConstants.gbgsv_total_pnr_snr_ArrayList.clear();
        LandMapConstants.gagsv_total_pnr_snr_ArrayList.clear();
        LandMapConstants.gqgsv_total_pnr_snr_ArrayList.clear();
        LandMapConstants.sbas_gpgsv_total_snrArrayList.clear();
        LandMapConstants.gpgsv_total_snrArrayList.clear();
        LandMapConstants.glgsv_total_ArrayList.clear();
        LandMapConstants.gbgsv_total_ArrayList.clear();
        LandMapConstants.gagsv_total_ArrayList.clear();
        LandMapConstants.gqgsv_total_ArrayList.clear();
        LandMapConstants.gbgsv_total_pnr_snr_ArrayList = new ArrayList<>();
        LandMapConstants.glgsv_total_pnr_snr_ArrayList = new ArrayList<>();
        LandMapConstants.gagsv_total_pnr_snr_ArrayList = new ArrayList<>();
        LandMapConstants.gqgsv_total_pnr_snr_ArrayList = new ArrayList<>();
        LandMapConstants.sbas_gpgsv_total_snrArrayList = new ArrayList<>();
        LandMapConstants.glgsv_total_ArrayList = new ArrayList<>();
        LandMapConstants.gbgsv_total_ArrayList = new ArrayList<>();
        LandMapConstants.gagsv_total_ArrayList = new ArrayList<>();
        LandMapConstants.gqgsv_total_ArrayList = new ArrayList<>();
        LandMapConstants.gpgsv_total_snrArrayList = new ArrayList<>();

        // Signal-band values reset to "0", unlike the two-digit "00" counts above.
        LandMapConstants.satellite_gps_L1_value = "0";
        LandMapConstants.satellite_gps_L2_value = "0";
        LandMapConstants.satellite_gps_L5_value = "0";
        LandMapConstants.satellite_glonass_G1_value = "0";
        LandMapConstants.satellite_gps_L2_value = "0";
        LandMapConstants.satellite_beidou_B1_value = "0";
        LandMapConstants.satellite_gps_L2_value = "0";
        LandMapConstants.satellite_galilio_E1B_value = "0";
        LandMapConstants.satellite_galilio_E5A_value = "0";
        LandMapConstants.satellite_galilio_E5B_value = "0";
        LandMapConstants.satellite_qzss_QL1_value = "0";
        LandMapConstants.satellite_qzss_QL2_value = "0";

    }

}
