package com.dalvazo.landmap.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's settings in one private preferences file.
 */
public class SharedPreferenceCommon {

    private static final String PREF_NAME = "LandMapPref";
    private static final String APP_THEME_COLOR_STATE = "app_theme_color_state";

    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setPrefValue(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * Returns the stored value, or "" when the key was never written.
     */
    public String getPrefValue(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    /**
     * The theme the user chose, as an index into ColorState's colours; 0, the default theme, until
     * one is stored.
     */
    public int getAppThemeColorState(Context context) {
        return getPreferences(context).getInt(APP_THEME_COLOR_STATE, 0);
    }
}
