package com.dalvazo.landmap.apimodel;

/**
 * Body of the feedback request; Gson writes the fields under their own names.
 */
public class FeedbackRequestModel {

    private String email_id;
    private String feedback;

    public void setEmail_id(String email_id) {
        this.email_id = email_id;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }
}
