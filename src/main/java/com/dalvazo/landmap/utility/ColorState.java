package com.dalvazo.landmap.utility;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.dalvazo.landmap.R;

/**
 * Maps a theme state, as SharedPreferenceCommon stores it, to its colour.
 */
public class ColorState {

    private static final int[] THEME_COLORS = {R.color.color_theme_green};

    private final Context context;

    public ColorState(Context context) {
        this.context = context;
    }

    public int toolBarThemeColor(int themeState) {
        return ContextCompat.getColor(context, THEME_COLORS[themeState]);
    }
}
