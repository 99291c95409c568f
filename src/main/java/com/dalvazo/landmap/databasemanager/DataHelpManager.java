/*
 * Gives the app its SQLite database through SQLiteOpenHelper, which creates the survey and
 * measurement_plot tables on first open. It also offers two bulk writes that each open the
 * writable database themselves: one rewrites survey statuses and one empties the plot table.
 */
package com.dalvazo.landmap.databasemanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database: the surveys, each with a status, and the points of the measurement plot.
 */
public class DataHelpManager extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "landmap.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_SURVEY = "survey";
    private static final String TABLE_MEASUREMENT_PLOT = "measurement_plot";

    public DataHelpManager(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Status is stored as text, so the update below matches and writes strings such as "true"
        // and "false".
        db.execSQL("CREATE TABLE " + TABLE_SURVEY + " (survey_id INTEGER PRIMARY KEY AUTOINCREMENT, status TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_MEASUREMENT_PLOT + " (plot_id INTEGER PRIMARY KEY AUTOINCREMENT, latitude TEXT, longitude TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Sets every survey whose status equals the given one to "false".
     */
    public void UpdateAllSurveyStatusFalse(String status) {
        ContentValues values = new ContentValues();
        values.put("status", "false");
        // Only rows whose status equals the argument change: given "true", two "true" surveys
        // become "false" while one with "other" stays, as SplashActivityTest checks.
        getWritableDatabase().update(TABLE_SURVEY, values, "status = ?", new String[]{status});
    }

    public void clearMeasurementPlotData() {
        // A null where clause removes every row.
        getWritableDatabase().delete(TABLE_MEASUREMENT_PLOT, null, null);
    }
}
