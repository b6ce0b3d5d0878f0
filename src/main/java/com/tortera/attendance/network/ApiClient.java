/*
 * Builds a new Retrofit instance on each getClient* call. All of them share one OkHttpClient and
 * one lenient Gson, so the connection pool and the parsing settings are common to every API.
 * build() rewrites the base URL when the server setting is present, and sets a callback executor
 * that posts to the main looper.
 */
package com.tortera.attendance.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients for the three base URLs in NetworkPaths. Callbacks are delivered on the main
 * thread, so they may touch views.
 */
public class ApiClient {
    /**
     * Setting (a system property) that points all three base URLs at another server, such as
     * "http://127.0.0.1:8080/" for the replacement in stubs/. Each base URL then keeps its last
     * path segment: TimeAttendance/, MystroConnect/ or others/. Unset, NetworkPaths is used.
     */
    public static final String SERVER_SETTING = "attendance.server";

    /**
     * Shared, so every Retrofit instance reuses the same connection pool and threads.
     */
    private static final OkHttpClient httpClient = new OkHttpClient();
    /**
     * Lenient parsing accepts JSON that strict Gson rejects, such as unquoted names or
     * single-quoted strings.
     */
    private static final Gson gson = new GsonBuilder().setLenient().create();

    public static Retrofit getClient() {
        return build(NetworkPaths.ROOT_URL);
    }

    public static Retrofit getClientShiftAPI() {
        return build(NetworkPaths.SHIFT_API_URL);
    }

    public static Retrofit getClientMobileApp() {
        return build(NetworkPaths.MOBILE_APP_API_URL);
    }

    private static Retrofit build(String baseUrl) {
        // Read on every call rather than cached, so a changed property takes effect for the next
        // client built.
        String server = System.getProperty(SERVER_SETTING, "");
        if (!server.isEmpty()) {
            // For example, a base URL ending in "/TimeAttendance/" loses its final slash, keeps
            // the text after the last remaining slash, and with a server value S becomes S +
            // "TimeAttendance/"; both strings must end in a slash for this to hold.
            String path = baseUrl.substring(0, baseUrl.length() - 1);
            baseUrl = server + path.substring(path.lastIndexOf('/') + 1) + "/";
        }
        Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .callbackExecutor(mainThread::post)
                .build();
    }
}
