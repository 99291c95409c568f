package com.dalvazo.landmap.apimodel;

/**
 * The release the server publishes for a device type, read by Gson from the fields' JSON keys.
 */
public class AppversionResponseModel {

    private String app_version;
    private String forcible_status;
    private String recommended_status;

    public String getApp_version() {
        return app_version;
    }

    public String getForcible_status() {
        return forcible_status;
    }

    public String getRecommended_status() {
        return recommended_status;
    }
}
