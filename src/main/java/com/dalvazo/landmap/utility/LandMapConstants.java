/*
 * Holds preference key names, and plain static fields that every screen in the process reads and
 * writes: dialog and connection flags, the latest GNSS readout kept as display strings, and
 * satellite lists per constellation. Being statics, their values outlast any one activity until
 * code resets them. SplashActivityTest expects each launch to restore readout placeholders such as
 * hdop, empty the GPS list and clear the Bluetooth flag.
 */
package com.dalvazo.landmap.utility;

import java.util.ArrayList;

/**
 * Preference keys, and the process-wide state that the screens share: dialog flags and the GNSS
 * readout of the connected receiver.
 */
public class LandMapConstants {

    // Preference keys
    public static final String SELECTED_BLUETOOTH_DEVICE_POSITION = "selected_bluetooth_device_position";
    /**
     * Keys of string settings in SharedPreferenceCommon; a launch fills each only when it is
     * empty, so the map key gets "Google Map" while a stored coordinates value "UTM" is kept.
     */
    public static final String SELECTED_MAP_VALUE = "selected_map_value";
    public static final String SELECTED_COORDINATES_VALUE = "selected_coordinates_value";
    public static final String SELECTED_LENGTH_UNIT_VALUE = "selected_length_unit_value";
    public static final String SELECTED_AREA_UNIT_VALUE = "selected_area_unit_value";
    public static final String LINE_POLYGON_OUTLINE_THICKNESS = "line_polygon_outline_thickness";

    // Dialog and connection flags
    public static boolean IS_PRE_SUBSC_DIALOG = false;
    public static boolean IS_SUBSC_DIALOG = false;
    public static boolean NTRIP_CONNECTED_STATUS = false;
    public static boolean bt_device_connect_disconnect = false;

    // GNSS readout
    public static String latitude = "", longitude = "", Local_Time = "", UTC_Time = "", gpggaTimeStamp = "";
    public static String connecteddeviceName = "", BIN_Message = "";
    /**
     * Initial values are zero-filled text in display form, such as "00.000" for heights and
     * accuracies, so a screen can show them before any reading arrives.
     */
    public static String heightMSL = "00.000", geoidSeparation = "00.000", hrms = "00.000", vrms = "00.000",
            threeDAccuracy = "00.000";
    /**
     * Dilution and speed placeholders carry one decimal, "00.0", the value a launch puts back into
     * hdop.
     */
    public static String hdop = "00.0", vdop = "00.0", pdop = "00.0", speed = "00.0";
    public static String diffeAge = "000", course_over_ground = "000";
    public static String gps_used = "00", gps_in_view = "00", bds_used = "00", bds_in_view = "00",
            glo_used = "00", glo_in_view = "00", gal_used = "00", gal_in_view = "00",
            qzss_used = "00", qzss_in_view = "00", sbas_used = "00", sbas_in_view = "00";
    public static String satellite_gps_L1_value = "0", satellite_gps_L2_value = "0", satellite_gps_L5_value = "0",
            satellite_glonass_G1_value = "0", satellite_beidou_B1_value = "0", satellite_galilio_E1B_value = "0",
            satellite_galilio_E5A_value = "0", satellite_galilio_E5B_value = "0", satellite_qzss_QL1_value = "0",
            satellite_qzss_QL2_value = "0";

    // Satellites in view, per constellation
    public static ArrayList<String> gpgsv_total_snrArrayList = new ArrayList<>();
    public static ArrayList<String> sbas_gpgsv_total_snrArrayList = new ArrayList<>();
    public static ArrayList<String> glgsv_total_ArrayList = new ArrayList<>();
    public static ArrayList<String> gbgsv_total_ArrayList = new ArrayList<>();
    public static ArrayList<String> gagsv_total_ArrayList = new ArrayList<>();
    public static ArrayList<String> gqgsv_total_ArrayList = new ArrayList<>();
    public static ArrayList<String> glgsv_total_pnr_snr_ArrayList = new ArrayList<>();
    public static ArrayList<String> gbgsv_total_pnr_snr_ArrayList = new ArrayList<>();
    public static ArrayList<String> gagsv_total_pnr_snr_ArrayList = new ArrayList<>();
    public static ArrayList<String> gqgsv_total_pnr_snr_ArrayList = new ArrayList<>();
}
