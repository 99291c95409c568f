package com.dalvazo.landmap.webservice;

import com.dalvazo.landmap.apimodel.ApiResponseModel;
import com.dalvazo.landmap.apimodel.AppversionRequestModel;
import com.dalvazo.landmap.apimodel.AppversionResponseModel;
import com.dalvazo.landmap.apimodel.FeedbackRequestModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The endpoints of the app's API server; each posts its model as a JSON body.
 */
public interface ApiInterface {

    @POST("app_version")
    Call<AppversionResponseModel> getAppVersion(@Body AppversionRequestModel appversionRequestModel);

    @POST("feedback")
    Call<ApiResponseModel> feedbackResponseInfo(@Body FeedbackRequestModel feedbackRequestModel);
}
