package com.dalvazo.landmap.apimodel;

/**
 * Body of the app version request; Gson writes the field under its own name.
 */
public class AppversionRequestModel {

    private String device_type;

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }
}
