package com.dalvazo.landmap.apimodel;

/**
 * The server's answer to a request: a status and a message for the user.
 */
public class ApiResponseModel {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
