/*
 * Requests the version record from the mobile-app base URL and compares its versionCode with
 * Config.APP_VERSION_CODE. A dialog appears only when the server's code is strictly larger and the
 * activity is still running. The Update button opens the store page built from this app's package
 * name, and Later just closes the dialog. The request is asynchronous and failures are dropped, so
 * the check never holds up the caller.
 */
package com.tortera.attendance.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.tortera.attendance.configration.Config;
import com.tortera.attendance.model.AppVersionModel;
import com.tortera.attendance.network.ApiClient;
import com.tortera.attendance.network.OthersApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the server for the current version of the app and, when it is newer than this build,
 * offers the update from the store.
 */
public class UpdateHelper {
    private final Activity activity;

    public UpdateHelper(Activity activity) {
        this.activity = activity;
    }

    public void checkForUpdate() {
        ApiClient.getClientMobileApp().create(OthersApiInterface.class).checkUpdate().enqueue(new Callback<AppVersionModel>() {
            @Override
            public void onResponse(@NonNull Call<AppVersionModel> call, @NonNull Response<AppVersionModel> response) {
                // For example, a server code of 12 against a build code of 11 shows the dialog,
                // while 11 or less does nothing; a missing body or a finishing activity also skips
                // it, since that activity is going away.
                if (response.body() != null && response.body().getVersionCode() > Config.APP_VERSION_CODE
                        && !activity.isFinishing()) {
                    new AlertDialog.Builder(activity)
                            .setTitle("Update available")
                            .setMessage("A new version of the app is available. Please update to continue.")
                            .setPositiveButton("Update", (dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + activity.getPackageName()))))
                            .setNegativeButton("Later", null)
                            .show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<AppVersionModel> call, @NonNull Throwable t) {
            }
        });
    }
}
