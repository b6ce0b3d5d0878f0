/*
 * Requests the app version record. The whole path is fixed, so the call takes no arguments.
 */
package com.tortera.attendance.network;

import com.tortera.attendance.model.AppVersionModel;

import retrofit2.Call;
import retrofit2.http.POST;

public interface OthersApiInterface {

    @POST("getAppVersion/1/HRTA/ANDROID")
    Call<AppVersionModel> checkUpdate();



}
