/*
 * Runs the attendance home screen. It shows the employee's greeting and last punch, and it allows
 * a punch in or out only after a fingerprint check passes and the phone is inside a gate's radius.
 * On create it clears daily state when the stored punch date is not today, then chains shift
 * timing, leave days and reminder alarms, while continuous location updates keep mLocation and a
 * geocoded address current. A punch goes Enter/Exit → fingerprint dialog → gate lookup by
 * coordinates → confirmation popup → punch request, and the in_and_out and last_update values it
 * stores decide which button updateButtons shows. onResume routes to other screens from the same
 * stored flags.
 */
package com.tortera.attendance;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortera.attendance.activity.AddOutduty;
import com.tortera.attendance.activity.AlertSettings;
import com.tortera.attendance.activity.History;
import com.tortera.attendance.activity.IntroActivity;
import com.tortera.attendance.activity.Notification;
import com.tortera.attendance.activity.OutDuty;
import com.tortera.attendance.activity.OutDutyDetails;
import com.tortera.attendance.activity.Register;
import com.tortera.attendance.activity.WorkFromHome;
import com.tortera.attendance.configration.Config;
import com.tortera.attendance.fragments.FingerPrintListener;
import com.tortera.attendance.functions.General;
import com.tortera.attendance.functions.LoaderToast;
import com.tortera.attendance.functions.SavedData;
import com.tortera.attendance.helper.GPSTracker;
import com.tortera.attendance.helper.GlobalToast;
import com.tortera.attendance.helper.LocationPresenter;
import com.tortera.attendance.helper.UpdateHelper;
import com.tortera.attendance.model.AlertTimingModel;
import com.tortera.attendance.model.BasicResponse;
import com.tortera.attendance.model.EmployeeDetailsModel;
import com.tortera.attendance.model.ListGatesModel;
import com.tortera.attendance.model.ShiftTimeModel;
import com.tortera.attendance.network.ApiClient;
import com.tortera.attendance.network.ApiInterface;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.yayandroid.locationmanager.base.LocationBaseActivity;
import com.yayandroid.locationmanager.configuration.DefaultProviderConfiguration;
import com.yayandroid.locationmanager.configuration.GooglePlayServicesConfiguration;
import com.yayandroid.locationmanager.configuration.LocationConfiguration;
import com.yayandroid.locationmanager.configuration.PermissionConfiguration;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends the location library's base activity, which reads getLocationConfiguration for its
 * setup, delivers each fix to onLocationChanged and delivers errors to onLocationFailed.
 */
public class MainActivity extends LocationBaseActivity {
    /**
     * Log tag for the push token messages written in onCreate.
     */
    private static final String TAG = "MyFirebaseMsgService";
    @BindView(R.id.btn_enter)
    Button btnEnter;
    @BindView(R.id.btn_exit)
    Button btnExit;
    @BindView(R.id.btn_arabic)
    Button btnArabic;
    @BindView(R.id.btn_english)
    Button btnEnglish;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.btn_outduty)
    Button btnOutDuty;
    @BindView(R.id.tv_notify_count)
    TextView tvNotifyCount;
    @BindView(R.id.tv_shift_time)
    TextView tvShiftTime;
    /**
     * Created once by setupDialog and reused for every punch. Its isValid flag carries the
     * fingerprint result to the dismiss listener set in showFingerDialog.
     */
    FingerPrintListener dFragment;
    /**
     * Holds the latest fix from onLocationChanged and stays null until the first one arrives,
     * which is why getGatesByLocation and inAndOutCall check it first.
     */
    Location mLocation;
    GPSTracker gps;
    EmployeeDetailsModel mEmployee;
    LoaderToast toast;
    FragmentManager fm;
    /**
     * selectedType is 1 for Enter and 2 for Exit; it is sent with the punch and saved as
     * in_and_out on success. shop and location are taken from the nearest gate that inAndOutCall
     * picks.
     */
    int selectedType = 1, shop = 0, location = 0;
    /**
     * Reset on each inAndOutCall. maxMeters ends as the smallest gate distance seen, and it stays
     * 0 when no gate was checked.
     */
    double maxMeters = 0, minMeters = 0;
    /**
     * isBlocked is set once the server reports status 3, and it keeps updateButtons from enabling
     * the punch buttons again.
     */
    boolean isNearby = false, isBlocked = false;
    /**
     * Only getGatesByLocation adds to this list and nothing clears it, so every gate returned
     * during this activity's life is checked by inAndOutCall.
     */
    List<ListGatesModel> listGates = new ArrayList<>();

    private LocationPresenter locationPresenter;
    private ProgressDialog progressDialog;
    /**
     * Both geo strings start as "-" and keep their last value when geocoding fails or finds
     * nothing.
     */
    String locationName = "", geoLocation = "-", geoLocationAddress = "-";
    List<Address> addresses;
    Geocoder geocoder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets a transparent status bar over the action bar drawable used as the window
        // background. This is done before super.onCreate and setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            Drawable background = ContextCompat.getDrawable(this, R.drawable.action_bar_bg);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // ButterKnife.bind must follow setContentView, since it looks up the @BindView fields in
        // the inflated layout.
        ButterKnife.bind(this);

        // Uses the device's default locale, so addresses come back in that language.
        geocoder = new Geocoder(this, Locale.getDefault());
        toast = new LoaderToast(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.hide();

        // last_date is written only after a successful punch, in this same ddMMyyyy form, so a
        // different value means the stored punch state is from an earlier day and is dropped. For
        // example, a punch saved yesterday leaves in_and_out at "1", which would otherwise keep
        // Exit showing today.
        String date = new SimpleDateFormat("ddMMyyyy", Locale.ENGLISH).format(new Date());
        if (!date.equals(SavedData.get(this, "last_date"))) {
            SavedData.remove(this, "last_update");
            SavedData.remove(this, "last_date");
            SavedData.remove(this, "in_and_out");
            SavedData.remove(this, "work_from_home");
            SavedData.remove(this, "outduty");
            SavedData.remove(this, "outduty_place");
            SavedData.remove(this, "outduty_status");
        }
        // setupDialog must run before any Enter or Exit click, because showFingerDialog uses
        // dFragment and fm without a null check. getShiftTiming starts the chain that also fetches
        // leave days and schedules the reminders.
        setupDialog();
        getShiftTiming();

        locationPresenter = new LocationPresenter();
        // Starts the location library's request; the fixes arrive later through onLocationChanged.
        getLocation();

        // The permission is asked for when missing. The tracker needs none, as it only reads
        // whether the location providers are switched on, so Enter and Exit always have it.
        isLocationPermissionGranted();
        gps = new GPSTracker(MainActivity.this);
        // Highlights the button for the saved language. Any value other than "ar", including no
        // saved value, shows English as selected.
        selectButton(SavedData.get(this, "language"));

        // Subscribes to the news topic; the result is not checked.
        FirebaseMessaging.getInstance().subscribeToTopic("news")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                    }
                });
        // The token is uploaded only when it differs from the stored one, so a relaunch with the
        // same token sends nothing.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // On failure only a warning is logged and nothing is saved, so the next
                        // onCreate asks for the token again.
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "getInstanceId failed", task.getException());
                            return;
                        }
                        String token = task.getResult();
                        if (!SavedData.get(MainActivity.this, "push_token").equals(token)) {
                            SavedData.save(MainActivity.this, "push_token", token);
                            saveToken(token);
                        }
                        Log.d(TAG, token);
                    }
                });

        new UpdateHelper(this).checkForUpdate();
    }

    /**
     * Asks the shift API which leave days apply to the user and turns the keywords into dates that
     * scheduleNotification skips. It is called only from getShiftTiming's response path.
     */
    private void getEmployeeLeave() {
        toast.show();
        ApiClient.getClientShiftAPI().create(ApiInterface.class).getEmployeeLeave(SavedData.get(this, "user_id")).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                toast.success();
                if (response.body() != null) {
                    try {
                        // The body can be read only once, so it is read into a string here.
                        // Lower-casing it lets the keyword checks ignore case.
                        String leaveDays = response.body().string().toLowerCase();
                        // Each matched keyword appends a comma and a dd-MM-yyyy date. A body
                        // containing "today" and "future" gives ",<today>,<today+2>", and a body
                        // with none of the three keywords saves an empty value, so no day is
                        // skipped.
                        String leaveDates = "";
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                        if (leaveDays.contains("today")) {
                            Calendar cal = Calendar.getInstance();
                            leaveDates += "," + sdf.format(cal.getTime());
                        }
                        if (leaveDays.contains("tomorrow")) {
                            Calendar cal = Calendar.getInstance();
                            cal.add(Calendar.DATE, 1);
                            leaveDates += "," + sdf.format(cal.getTime());
                        }
                        if (leaveDays.contains("future")) {
                            Calendar cal = Calendar.getInstance();
                            cal.add(Calendar.DATE, 2);
                            leaveDates += "," + sdf.format(cal.getTime());
                        }
                        SavedData.save(MainActivity.this, "leaveDates", leaveDates);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Clearing the once-a-day marker forces the following scheduleNotification to
                // rebuild the alarms with the new leave dates, even if onResume already scheduled
                // them today. This step also runs when the body is null.
                SavedData.remove(MainActivity.this, "lastNotifyUpdated");
                scheduleNotification();
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                toast.error();
            }
        });
    }

    /**
     * Registers the push token with the user id and the current language as EN or AR. Neither the
     * result nor a failure is acted on.
     */
    private void saveToken(String token) {
        String langCode = "EN";
        if (SavedData.get(this, "language").equals("ar")) langCode = "AR";
        ApiInterface retro = ApiClient.getClient().create(ApiInterface.class);
        retro.savePushToken(Config.APP_ID, token, Config.APP_TYPE,
                SavedData.get(this, "user_id"),
                langCode).enqueue(new Callback<BasicResponse>() {
            @Override
            public void onResponse(@NonNull Call<BasicResponse> call, @NonNull Response<BasicResponse> response) {

            }

            @Override
            public void onFailure(@NonNull Call<BasicResponse> call, @NonNull Throwable t) {

            }
        });
    }

    /**
     * Read by the base activity. It keeps tracking after the first fix, asks for permission with a
     * rationale, and tries Google Play Services first without using its last known location. It
     * falls back to the device's own providers when Play Services cannot be used, asking them for
     * updates every 500 ms with no distance threshold.
     */
    @Override
    public LocationConfiguration getLocationConfiguration() {
        return new LocationConfiguration.Builder()
                .keepTracking(true)
                .askForPermission(new PermissionConfiguration.Builder()
                        .rationaleMessage("Need location permission!")
                        .build())
                .useGooglePlayServices(new GooglePlayServicesConfiguration.Builder()
                        .fallbackToDefault(true)
                        .askForGooglePlayServices(true)
                        .askForSettingsApi(true)
                        .failOnConnectionSuspended(true)
                        .failOnSettingsApiSuspended(false)
                        .ignoreLastKnowLocation(true)
                        .setWaitPeriod(500)
                        .build())
                .useDefaultProviders(new DefaultProviderConfiguration.Builder()
                        .requiredTimeInterval(500)
                        .requiredDistanceInterval(0)
                        .acceptableAccuracy(.5f)
                        .acceptableTimePeriod(500)
                        .gpsMessage("Would you mind to turn GPS on?")
                        .build())
                .build();
    }

    /**
     * Each fix replaces mLocation and is geocoded at once, so the address shown in the popup and
     * sent with a punch follows the latest fix.
     */
    @Override
    public void onLocationChanged(Location location) {
        mLocation = location;
        locationPresenter.onLocationChanged(location);
        dismissProgress();
        refreshLocationAddress();
    }

    /**
     * Shows the library's error type and hides any waiting dialog.
     */
    @Override
    public void onLocationFailed(int type) {
        General.showError(this, type);
        dismissProgress();
    }

    /**
     * Looks up the gate for the current coordinates. A returned gate is appended to listGates and
     * opens the confirmation popup, while an empty body shows the no-gates message instead.
     */
    private void getGatesByLocation() {
        if (mLocation == null) {
            General.show(this, getString(R.string.searching_for_gps));
            return;
        }
        toast.show();
        ApiInterface retro = ApiClient.getClient().create(ApiInterface.class);
        retro.listOfGatesByLoc(mLocation.getLatitude(),
                mLocation.getLongitude()).enqueue(new Callback<ListGatesModel>() {
            @Override
            public void onResponse(@NonNull Call<ListGatesModel> call, @NonNull Response<ListGatesModel> response) {
                toast.success();
                if (response.body() != null) {
                    listGates.add(response.body());
                    reloadLocationPopup();
                } else {
                    General.show(MainActivity.this, getString(R.string.error_no_gates));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ListGatesModel> call, @NonNull Throwable t) {
                GlobalToast.setNetworkError(MainActivity.this, t.getLocalizedMessage());
                toast.error();
            }
        });
    }

    /**
     * Loads the employee's profile into SavedData, copies the server's punch state into in_and_out
     * and then redraws the buttons. onResume calls it each time the screen returns, unless it
     * routes to another screen first.
     */
    private void getEmployeeDetails() {
        toast.show();
        ApiInterface retro = ApiClient.getClient().create(ApiInterface.class);
        retro.employeeDetails(SavedData.get(this, "user_id"), Config.COUNTRY_ID)
                .enqueue(new Callback<EmployeeDetailsModel>() {
                    @Override
                    public void onResponse(@NonNull Call<EmployeeDetailsModel> call, @NonNull Response<EmployeeDetailsModel> response) {
                        toast.success();
                        if (response.body() != null) {
                            mEmployee = response.body();
                            SavedData.save(MainActivity.this, "job", response.body().getDepatname());
                            SavedData.save(MainActivity.this, "jobAr", response.body().getDeptnamear());
                            SavedData.save(MainActivity.this, "user_name", response.body().getEmpname());
                            SavedData.save(MainActivity.this, "user_nameAr", response.body().getArabicname());
                            SavedData.save(MainActivity.this, "allow_notify", response.body().getNotifind());
                            SavedData.save(MainActivity.this, "permission_hours", response.body().getPermissionhours());
                            // The badge is hidden when the count is zero.
                            tvNotifyCount.setText(String.valueOf(response.body().getNotifcount()));
                            tvNotifyCount.setVisibility(response.body().getNotifcount() == 0 ? View.GONE : View.VISIBLE);
                            // Maps the server's punch status to the local code that updateButtons
                            // reads: "IN" → "1", "OUT" → "2", and null or empty clears it. Any
                            // other value leaves the stored code unchanged.
                            if (response.body().getPuchstatus() == null || response.body().getPuchstatus().equals(""))
                                SavedData.remove(MainActivity.this, "in_and_out");
                            else if (response.body().getPuchstatus().equals("IN"))
                                SavedData.save(MainActivity.this, "in_and_out", "1");
                            else if (response.body().getPuchstatus().equals("OUT"))
                                SavedData.save(MainActivity.this, "in_and_out", "2");

                            // Status "3" disables all three punch-related buttons and returns
                            // before updateButtons, which would otherwise enable them again.
                            // isBlocked stops later updateButtons calls from doing so.
                            if (response.body().getEmpstatus().equals("3")) {
                                tvUser.setText(String.format("Hi %s\n%s", response.body().getEmpname(), "Please Contact HR!"));
                                General.show(MainActivity.this, "Please Contact HR!");
                                isBlocked = true;
                                btnEnter.setAlpha(.2f);
                                btnExit.setAlpha(.2f);
                                btnOutDuty.setAlpha(.2f);
                                btnEnter.setEnabled(false);
                                btnExit.setEnabled(false);
                                btnOutDuty.setEnabled(false);
                                return;
                            }
                            // When a stored passcode no longer matches the server's, the user id
                            // is removed and the user is sent back to registration. An empty
                            // stored passcode skips this check.
                            if (!SavedData.get(MainActivity.this, "passcode").equals("") &&
                                    !SavedData.get(MainActivity.this, "passcode").equals(response.body().getPasscodeind())) {
                                SavedData.remove(MainActivity.this, "user_id");
                                startActivity(new Intent(MainActivity.this, Register.class));
                            }
                        }
                        // Also reached when the body is null, so the buttons then follow whatever
                        // punch state is already stored.
                        updateButtons();
                    }

                    @Override
                    public void onFailure(@NonNull Call<EmployeeDetailsModel> call, @NonNull Throwable t) {
                        toast.error();
                    }
                });
    }

    /**
     * Sends two independent requests on the shift API client, one for the user's shift times and
     * one for the reminder alert offsets. Only the first continues the chain to getEmployeeLeave,
     * and only when a response arrives, not on failure.
     */
    private void getShiftTiming() {
        toast.show();
        ApiInterface retro = ApiClient.getClientShiftAPI().create(ApiInterface.class);
        retro.getShiftTiming(SavedData.get(this, "user_id")).enqueue(new Callback<List<ShiftTimeModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<ShiftTimeModel>> call, @NonNull Response<List<ShiftTimeModel>> response) {
                toast.success();
                if (response.body() != null && !response.body().isEmpty()) {
                    ShiftTimeModel shiftTimeModel = response.body().get(0);
                    // A shift is saved only when both its start and its end are non-zero. The
                    // values are stored as the number's text, which formatTime later reads as
                    // epoch milliseconds.
                    if (shiftTimeModel.getFirstshiftin() != 0 && shiftTimeModel.getFirstshiftout() != 0) {
                        SavedData.save(MainActivity.this, "firstShiftStart", String.valueOf(shiftTimeModel.getFirstshiftin()));
                        SavedData.save(MainActivity.this, "firstShiftEnd", String.valueOf(shiftTimeModel.getFirstshiftout()));
                    }
                    if (shiftTimeModel.getSecondshiftin() != 0 && shiftTimeModel.getSecondshiftout() != 0) {
                        SavedData.save(MainActivity.this, "secondShiftStart", String.valueOf(shiftTimeModel.getSecondshiftin()));
                        SavedData.save(MainActivity.this, "secondShiftEnd", String.valueOf(shiftTimeModel.getSecondshiftout()));
                    }
                } else {
                    // With no shift rows, the first-shift keys are removed, which blocks the Enter
                    // button and the alert settings screen. The second-shift keys are left as they
                    // were.
                    SavedData.remove(MainActivity.this, "firstShiftStart");
                    SavedData.remove(MainActivity.this, "firstShiftEnd");
                    General.show(MainActivity.this, "Your Shift timing not available? Please Contact HR");
                }
                // Called on any response, whether or not it held shift rows.
                getEmployeeLeave();
            }

            @Override
            public void onFailure(@NonNull Call<List<ShiftTimeModel>> call, @NonNull Throwable t) {
                toast.error();
            }
        });
        retro.getShiftTimingAlert().enqueue(new Callback<List<AlertTimingModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<AlertTimingModel>> call, @NonNull Response<List<AlertTimingModel>> response) {
                toast.success();
                if (response.body() != null && !response.body().isEmpty()) {
                    // Only the first row is used, and its four offsets are stored as text.
                    AlertTimingModel alertTimeModel = response.body().get(0);
                    SavedData.save(MainActivity.this, "alertShiftStartBefore", String.valueOf(alertTimeModel.getAlertshiftfrombefore()));
                    SavedData.save(MainActivity.this, "alertShiftStartAfter", String.valueOf(alertTimeModel.getAlertshiftfromafter()));
                    SavedData.save(MainActivity.this, "alertShiftEndBefore", String.valueOf(alertTimeModel.getAlertshifttobefore()));
                    SavedData.save(MainActivity.this, "alertShiftEndAfter", String.valueOf(alertTimeModel.getAlertshifttoafter()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<AlertTimingModel>> call, @NonNull Throwable t) {
                toast.error();
            }
        });
    }

    /**
     * Shows the address and coordinates of the current fix for the user to confirm before
     * punching. It is opened only from getGatesByLocation's response path, after mLocation was
     * checked to be non-null.
     */
    private void reloadLocationPopup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
        @SuppressLint("InflateParams")
        View popupView = inflater.inflate(R.layout.location_popup_layout, null, false);
        Button btnRefresh = popupView.findViewById(R.id.btn_refresh);
        Button btnCorrect = popupView.findViewById(R.id.btn_correct);
        TextView tvAddress = popupView.findViewById(R.id.tv_address);
        TextView tvGeo = popupView.findViewById(R.id.tv_geo);

        // Geocodes again first, so the address matches the fix held now.
        refreshLocationAddress();
        tvAddress.setText(geoLocationAddress);
        tvGeo.setText(String.format("%s, %s", mLocation.getLatitude(), mLocation.getLongitude()));

        builder.setView(popupView);
        final AlertDialog updateDialog = builder.create();
        // The transparent window background leaves only the inflated layout's own background
        // visible.
        updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        updateDialog.show();

        // Refresh geocodes the current fix again and asks for a new one. The text shows the
        // address of the fix held now, because the new fix arrives later through
        // onLocationChanged.
        btnRefresh.setOnClickListener(view -> {
            refreshLocationAddress();
            getNewLocation();
            tvAddress.setText(geoLocationAddress);
            tvGeo.setText(String.format("%s, %s", mLocation.getLatitude(), mLocation.getLongitude()));
        });
        // Correct closes the popup and sends the punch using the current fix.
        btnCorrect.setOnClickListener(view -> {
            updateDialog.dismiss();
            refreshLocationAddress();
            inAndOutCall();
        });
    }

    /**
     * Shows the progress dialog only while the library is still waiting for a fix and none of its
     * own dialogs is on screen, so the two never overlap.
     */
    private void getNewLocation() {
        getLocation();
        if (getLocationManager().isWaitingForLocation()
                && !getLocationManager().isAnyDialogShowing()) {
            displayProgress();
        }
    }

    /**
     * The dialog is built once and then reused, and show is skipped when it is already visible.
     */
    private void displayProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setMessage("Getting location...");
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Waits one second before hiding and checks again at that moment, so a dialog shown during
     * that second is closed too.
     */
    public void dismissProgress() {
        final Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }, 1000);
    }

    /**
     * Reverse-geocodes mLocation to one result. geoLocation takes its feature name and
     * geoLocationAddress its first address line, each with raw and percent-encoded slashes turned
     * into "-", so "12/3 Main St" becomes "12-3 Main St". It does nothing when mLocation is null,
     * and an IOException or empty result keeps the previous values. The call blocks until the
     * geocoder answers.
     */
    private void refreshLocationAddress() {
        try {
            if (mLocation != null) {
                addresses = geocoder.getFromLocation(mLocation.getLatitude(),
                        mLocation.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    geoLocation = Objects.toString(addresses.get(0).getFeatureName(), "")
                            .replace("/", "-")
                            .replace("%2F", "-");
                    geoLocationAddress = Objects.toString(addresses.get(0).getAddressLine(0), "")
                            .replace("/", "-").replace("%2F", "-");
                }
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Shows the greeting in the saved language with the last punch text, then shows one of Enter
     * or Exit based on in_and_out: empty or "2" shows Enter, "1" shows Exit, and any other value
     * shows neither. Out Duty is enabled on every call that gets past the isBlocked check.
     */
    private void updateButtons() {
        if (isBlocked) return;
        if (SavedData.get(this, "language").equals("ar"))
            tvUser.setText(String.format("Hi %s\n%s", SavedData.get(this, "user_nameAr"), SavedData.get(this, "last_update")));
        else
            tvUser.setText(String.format("Hi %s\n%s", SavedData.get(this, "user_name"), SavedData.get(this, "last_update")));

        btnEnter.setVisibility(View.GONE);
        btnExit.setVisibility(View.GONE);

        btnOutDuty.setAlpha(1f);

        btnEnter.setEnabled(false);
        btnExit.setEnabled(false);
        btnOutDuty.setEnabled(true);

        if (SavedData.get(this, "in_and_out").equals("") ||
                SavedData.get(this, "in_and_out").equals("2")) {
            btnEnter.setVisibility(View.VISIBLE);
            btnEnter.setAlpha(1f);
            btnEnter.setEnabled(true);
        }
        if (SavedData.get(this, "in_and_out").equals("1")) {
            btnExit.setVisibility(View.VISIBLE);
            btnExit.setAlpha(1f);
            btnExit.setEnabled(true);
        }
    }

    /**
     * Clears isValid before showing, so a result from an earlier check cannot pass this one. Only
     * a valid fingerprint result starts a fresh location request and the gate lookup; cancelling
     * the dialog does nothing.
     */
    private void showFingerDialog() {
        dFragment.setDismissListener(f -> {
            if (dFragment.isValid) {
                getLocation();
                getGatesByLocation();
            }
        });
        dFragment.isValid = false;
        dFragment.show(fm, "FingerPrint4");
    }

    /**
     * Creates the fingerprint dialog and the fragment manager on the first call; later calls leave
     * them untouched.
     */
    private void setupDialog() {
        if (dFragment == null) {
            fm = getSupportFragmentManager();
            dFragment = new FingerPrintListener();
            dFragment.setCancelable(true);
        }
    }

    /**
     * Checks each gate in listGates. isNearby becomes true when the fix lies within any gate's
     * radius, and the gate at the smallest distance supplies shop, location and locationName. For
     * example, gates at 40 m with radius 50 and at 120 m with radius 100 give isNearby true and
     * pick the 40 m gate. With no gates, maxMeters stays 0 and the message asks the user to wait
     * for GPS; being outside every radius shows the not-in-office message instead.
     */
    private void inAndOutCall() {
        if (mLocation == null) {
            General.show(this, getString(R.string.searching_for_gps));
            return;
        }
        maxMeters = 0;
        minMeters = 0;
        isNearby = false;
        if (!listGates.isEmpty()) {
            for (ListGatesModel singleGate : listGates) {
                Location locationA = new Location("locationA");
                locationA.setLatitude(Double.parseDouble(singleGate.getLatitude()));
                locationA.setLongitude(Double.parseDouble(singleGate.getLongitude()));
                minMeters = Double.parseDouble(singleGate.getRadius());
                if (mLocation != null) {
                    double meters = locationA.distanceTo(mLocation);
                    if (minMeters == 0 || meters <= minMeters) minMeters = meters;
                    if (meters <= Double.parseDouble(singleGate.getRadius())) isNearby = true;
                    if (maxMeters == 0 || meters <= maxMeters) {
                        maxMeters = meters;
                        shop = singleGate.getDepartment();
                        location = singleGate.getLocationCd();
                        locationName = singleGate.getLocationName();
                    }
                }
            }
        }
        if (!isNearby) {
            General.show(this, maxMeters == 0 ? getString(R.string.searching_for_gps) :
                    getString(R.string.error_not_in_office));
            return;
        }
        // The request carries the user and finger ids, the device's Android ID, both coordinates,
        // the chosen gate's department and location code, the language code, and the two geocoded
        // strings in a map.
        toast.show();
        String userId = SavedData.get(this, "user_id");
        String fid = SavedData.get(this, "finger_id");
        String devId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String langCode = "EN";
        if (SavedData.get(this, "language").equals("ar")) langCode = "AR";
        HashMap<String, String> map = new HashMap<>();
        map.put("geoLocationAddress", geoLocation);
        map.put("geoLocation", geoLocationAddress);

        ApiInterface retro = ApiClient.getClient().create(ApiInterface.class);
        retro.punchInOut(userId, fid, Config.COUNTRY_ID,
                selectedType, Config.READER_ID, devId,
                mLocation.getLatitude(),
                mLocation.getLongitude(), Config.APP_ID,
                Config.APP_VERSION_CODE, Config.APP_TYPE, shop, location,
                langCode, map).enqueue(new Callback<BasicResponse>() {
            @Override
            public void onResponse(@NonNull Call<BasicResponse> call, @NonNull Response<BasicResponse> response) {
                toast.success();
                if (response.body() != null) {
                    // Only response code 200 counts as a punch. Then in_and_out takes
                    // selectedType, last_update gets the enter or leave text with the time and
                    // gate name, and last_date gets today in the ddMMyyyy form that onCreate
                    // compares. Any other code shows the server's message and leaves the stored
                    // state unchanged.
                    if (response.body().getResponseCode() == 200) {
                        SavedData.save(MainActivity.this, "in_and_out", String.valueOf(selectedType));
                        String date = new SimpleDateFormat("ddMMyyyy", Locale.ENGLISH).format(new Date());
                        String time = new SimpleDateFormat("h:mm a", Locale.ENGLISH).format(new Date());
                        String update = selectedType == 1 ? getString(R.string.enter_at) + time :
                                getString(R.string.left_at) + time;
                        update += getString(R.string.location) + locationName;
                        SavedData.save(MainActivity.this, "last_update", update);
                        SavedData.save(MainActivity.this, "last_date", date);

                        // A message for the employee is shown in a dialog first, and the usual
                        // time toast waits until Ok is pressed.
                        if (response.body().getMessageToEmp() != null) {
                            showPopup("", response.body().getMessageToEmp(),
                                    time, update);
                        } else {
                            GlobalToast.showMessage(MainActivity.this, time, update, 1);
                        }
                        updateButtons();
                    } else
                        General.show(MainActivity.this, response.body().getResponseMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BasicResponse> call, @NonNull Throwable t) {
                GlobalToast.setNetworkError(MainActivity.this, t.getLocalizedMessage());
                toast.error();
            }
        });
    }

    /**
     * Posts to the UI thread and skips the dialog when the activity is finishing. The dialog
     * cannot be cancelled, so Ok is the only way out, and pressing it shows the time toast.
     */
    private void showPopup(String msgEng, String msgAr, String time, String update) {
        runOnUiThread(() -> {
            if (!isFinishing()) {
                new AlertDialog.Builder(MainActivity.this)
                        .setTitle(msgEng)
                        .setMessage(msgAr)
                        .setCancelable(false)
                        .setPositiveButton("Ok", (dialog, which) ->
                                GlobalToast.showMessage(MainActivity.this, time, update, 1))
                        .show();
            }
        });
    }


    /**
     * Runs each time the screen returns. A missing user id opens registration, and the checks
     * below still run after that. An active work-from-home flag or a stored out duty opens those
     * screens; only otherwise are employee details reloaded. scheduleNotification runs in every
     * case but returns early if it already ran today.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The intro walkthrough opens on top of registration and ends by closing onto it.
        if (SavedData.get(this, "user_id").equals(""))
            startActivities(new Intent[]{new Intent(this, Register.class), new Intent(this, IntroActivity.class)});

        if (SavedData.get(this, "work_from_home").equals("1"))
            startActivity(new Intent(this, WorkFromHome.class));
        else if (!SavedData.get(this, "outduty").equals(""))
            startActivity(new Intent(this, OutDutyDetails.class));
        else
            getEmployeeDetails();

        scheduleNotification();
    }

    /**
     * Enter and Exit differ only in selectedType and in Enter's first-shift check. Both need the
     * GPS tracker to report that location is available, and otherwise its settings prompt is
     * shown.
     */
    @OnClick({R.id.btn_enter, R.id.btn_exit, R.id.btn_history, R.id.btn_backdated, R.id.btn_outduty,
            R.id.ib_header_left, R.id.ib_header_right, R.id.btn_work_from_home,
            R.id.btn_arabic, R.id.btn_english})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_enter:
                // Punching in needs a stored first shift.
                if (SavedData.get(this, "firstShiftStart").equals("")) {
                    General.show(this, "Your Shift timing not available? Please Contact HR");
                    return;
                }
                // A new location request starts before the fingerprint dialog opens, so a fix can
                // arrive while the dialog is open.
                getLocation();
                if (gps.canGetLocation()) {
                    selectedType = 1;
                    showFingerDialog();
                } else {
                    gps.showSettingsAlert();
                }
                break;
            case R.id.btn_exit:
                getLocation();
                if (gps.canGetLocation()) {
                    selectedType = 2;
                    showFingerDialog();
                } else {
                    gps.showSettingsAlert();
                }
                break;
            case R.id.btn_history:
                startActivity(new Intent(getApplicationContext(), History.class));
                break;
            case R.id.btn_backdated:
                startActivity(new Intent(getApplicationContext(), AddOutduty.class));
                break;
            case R.id.btn_outduty:
                // A stored out duty opens its details; otherwise a new out duty is started.
                if (!SavedData.get(this, "outduty").equals(""))
                    startActivity(new Intent(getApplicationContext(), OutDutyDetails.class));
                else
                    startActivity(new Intent(getApplicationContext(), OutDuty.class));
                break;
            case R.id.btn_work_from_home:
                // Work From Home is refused while the user is punched in (in_and_out "1").
                if (SavedData.get(this, "in_and_out").equals("1"))
                    General.show(this, "Please punch out to access Work From Home!");
                else
                    startActivity(new Intent(getApplicationContext(), WorkFromHome.class));
                break;
            case R.id.ib_header_left:
                // Alert settings open only once a first shift is stored; otherwise the tap does
                // nothing.
                if (!SavedData.get(this, "firstShiftStart").equals(""))
                    startActivity(new Intent(getApplicationContext(), AlertSettings.class));
                break;
            case R.id.ib_header_right:
                startActivity(new Intent(getApplicationContext(), Notification.class));
                break;
            // Each language button highlights its choice and then recreates the activity in that
            // locale.
            case R.id.btn_arabic:
                selectButton("ar");
                setLocale("ar");
                break;
            case R.id.btn_english:
                selectButton("en");
                setLocale("en");
                break;
        }
    }

    /**
     * Fills the chosen button with the primary colour and white text, and gives the other button
     * the reverse styling.
     */
    private void selectButton(String language) {
        if (language.equals("ar")) {
            btnArabic.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            btnArabic.setTextColor(Color.WHITE);
            btnEnglish.setBackgroundColor(Color.TRANSPARENT);
            btnEnglish.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } else {
            btnEnglish.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            btnEnglish.setTextColor(Color.WHITE);
            btnArabic.setBackgroundColor(Color.TRANSPARENT);
            btnArabic.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
    }

    public void setLocale(String lang) {
        // Removing the stored token makes the next onCreate upload it again, this time with the
        // new language code. startActivity(getIntent()) then opens a fresh copy in place of this
        // one so the new locale takes effect.
        SavedData.remove(this, "push_token");
        // The saved language is read by selectButton, updateButtons and the language code sent
        // with a punch or a token.
        SavedData.save(this, "language", lang);
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
        startActivity(getIntent());
        finish();
    }

    /**
     * Guards goToSettingsPage.
     */
    boolean isDialogShowing = false;

    /**
     * Rebuilds the reminder alarms at most once per calendar day, keyed by lastNotifyUpdated in
     * dd-MM-yyyy form, and getEmployeeLeave clears that key to force a rebuild. It cancels the old
     * alarms first. Then, for today and the next two days, it skips leave dates and sets punch-in
     * and punch-out alarms at the times stored for that weekday.
     */
    public void scheduleNotification() {
        String nowStr = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
        if (nowStr.equals(SavedData.get(this, "lastNotifyUpdated"))) {
            return;
        }
        SavedData.save(this, "lastNotifyUpdated", nowStr);
        // Maps Calendar.DAY_OF_WEEK (Sunday = 1 … Saturday = 7) to the even index of that
        // weekday's punch-in setting, with the odd index after it holding punch-out. Monday (2)
        // reads "dropdown-2" and "dropdown-3", and Saturday (7) reads "dropdown-12" and
        // "dropdown-13". Index 0 is unused. The same table, indexed by i + 1, also gives the
        // offset in the alarm codes.
        int[] day = {0, 0, 2, 4, 6, 8, 10, 12};
        // Cancels codes 100–107 and 200–207, that is offsets 0, 2, 4 and 6, each with its odd
        // partner. The scheduling loop below uses only offsets 0, 2 and 4.
        for (int i = 0; i < 4; i++)//clear old notifications
        {
            cancelNotification(100 + day[i + 1]);//shift1_enter
            cancelNotification(100 + day[i + 1] + 1);//shift1_exit
            cancelNotification(200 + day[i + 1]);//shift2_enter
            cancelNotification(200 + day[i + 1] + 1);//shift2_exit
        }
        String leaveDates = SavedData.get(this, "leaveDates");
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        SimpleDateFormat s12 = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        SimpleDateFormat s24 = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        // i counts days from today. Alarm codes depend on i, not the weekday: today's punch-in is
        // 100 and punch-out 101, tomorrow's are 102/103, and the day after's are 104/105, with
        // 200-based codes for the second shift. Seconds are zeroed so the alarms fire on the
        // minute.
        for (int i = 0; i < 3; i++)
        {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.SECOND, 0);
            cal.add(Calendar.DATE, i);
            // leaveDates holds comma-prefixed dd-MM-yyyy dates, so a plain contains check finds
            // the day.
            if (leaveDates.contains(sdf.format(cal.getTime())))
                continue;
            int cday = cal.get(Calendar.DAY_OF_WEEK);
            String time1 = SavedData.get(this, "dropdown-" + day[cday]);
            String time2 = SavedData.get(this, "dropdown-" + (day[cday] + 1));
            // A stored time without a colon means no reminder is set. A "hh:mm a" value such as
            // "09:30 PM" becomes "21:30", giving hour 21 and minute 30. A value that fails that
            // parse is split as it stands.
            if (time1.contains(":")) {
                try {
                    time1 = s24.format(s12.parse(time1));
                } catch (ParseException e) {
                }
                cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time1.split(":")[0]));
                cal.set(Calendar.MINUTE, Integer.parseInt(time1.split(":")[1]));
                // Only times still ahead of now are scheduled, so a reminder time that has already
                // passed today is skipped.
                if (new Date().compareTo(cal.getTime()) == -1)
                    setTimedNotification(cal, 100 + day[i + 1]);
            }
            if (time2.contains(":")) {
                try {
                    time2 = s24.format(s12.parse(time2));
                } catch (ParseException e) {
                }
                // cal already holds the punch-in time. Setting the hour and minute again replaces
                // it for the punch-out alarm; the earlier alarm already took its milliseconds when
                // it was set.
                cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time2.split(":")[0]));
                cal.set(Calendar.MINUTE, Integer.parseInt(time2.split(":")[1]));
                if (new Date().compareTo(cal.getTime()) == -1)
                    setTimedNotification(cal, 100 + day[i + 1] + 1);
            }

            // Second-shift reminders read their own shift2_dropdown keys and run only when a
            // second-shift start is stored.
            if (!SavedData.get(this, "secondShiftStart").equals("")) {
                time1 = SavedData.get(this, "shift2_dropdown-" + day[cday]);
                time2 = SavedData.get(this, "shift2_dropdown-" + (day[cday] + 1));
                if (time1.contains(":")) {
                    try {
                        time1 = s24.format(s12.parse(time1));
                    } catch (ParseException e) {
                    }
                    cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time1.split(":")[0]));
                    cal.set(Calendar.MINUTE, Integer.parseInt(time1.split(":")[1]));
                    if (new Date().compareTo(cal.getTime()) == -1)
                        setTimedNotification(cal, 200 + day[i + 1]);
                }
                if (time2.contains(":")) {
                    try {
                        time2 = s24.format(s12.parse(time2));
                    } catch (ParseException e) {
                    }
                    cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time2.split(":")[0]));
                    cal.set(Calendar.MINUTE, Integer.parseInt(time2.split(":")[1]));
                    if (new Date().compareTo(cal.getTime()) == -1)
                        setTimedNotification(cal, 200 + day[i + 1] + 1);
                }
            }
        }
    }

    /**
     * Even codes give the punch-in text and odd codes the punch-out text. Codes from 200 take the
     * second-shift times. Shift times are stored as epoch milliseconds and turned into "hh:mm
     * AM/PM" by formatTime.
     */
    public void setTimedNotification(Calendar cal, int code) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Using the same action, category and request code as cancelNotification is what lets that
        // method find and cancel this alarm. The message extra does not take part in the match.
        Intent notificationIntent = new Intent("android.media.action.DISPLAY_NOTIFICATION");
        notificationIntent.addCategory("android.intent.category.DEFAULT");
        String start = formatTime(SavedData.get(this, "firstShiftStart"));
        String end = formatTime(SavedData.get(this, "firstShiftEnd"));
        if (code >= 200) {
            start = formatTime(SavedData.get(this, "secondShiftStart"));
            end = formatTime(SavedData.get(this, "secondShiftEnd"));
        }
        // For code 102, an even code below 200, the text names the first-shift start; for code 203
        // it names the second-shift end.
        String msg = (code % 2 == 0) ? "Your shift start's " + start +
                "\nPlease don't forget to Punch IN!" : "Your shift end's " + end +
                "\nPlease don't forget to Punch OUT!";
        notificationIntent.putExtra("message", msg);
        // The code is the request code, so every reminder keeps its own alarm
        PendingIntent broadcast;
        // From API 31 a mutability flag must be given, so FLAG_IMMUTABLE is added there.
        // FLAG_UPDATE_CURRENT makes an existing alarm take the new message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            broadcast = PendingIntent.getBroadcast(this, code, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            broadcast = PendingIntent.getBroadcast(this, code, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // RTC_WAKEUP alarms wake the device at the wall-clock time. From API 23 the idle-allowing
        // variant is used, so the alarm still fires in Doze.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), broadcast);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), broadcast);
        }
    }

    /**
     * Reads the stored text as epoch milliseconds and formats it in English with an upper-case
     * AM/PM. Text that is not a number makes Long.parseLong throw.
     */
    private String formatTime(String oldTime) {
        return new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(new Date(Long.parseLong(oldTime))).toUpperCase();
    }

    /**
     * Rebuilds a PendingIntent equal to the one setTimedNotification made for the same code and
     * cancels its alarm. Without FLAG_NO_CREATE, getBroadcast creates the PendingIntent if none
     * exists, and cancelling an alarm that was never set has no effect.
     */
    public void cancelNotification(int code) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent notificationIntent = new Intent("android.media.action.DISPLAY_NOTIFICATION");
        notificationIntent.addCategory("android.intent.category.DEFAULT");
        PendingIntent broadcast;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            broadcast = PendingIntent.getBroadcast(this, code, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            broadcast = PendingIntent.getBroadcast(this, code, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        alarmManager.cancel(broadcast);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first requested permission is examined. When the system will not show a
        // rationale and that permission is still not granted, the settings dialog is offered.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, permissions[0])) {
            // user denied flagging NEVER ASK AGAIN
            if (ActivityCompat.checkSelfPermission(MainActivity.this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                goToSettingsPage();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Settings closes this activity and opens the app's details page in a new task; Cancel ends
     * the whole process.
     */
    private void goToSettingsPage() {
        // isDialogShowing is never reset here, so this dialog appears at most once for each
        // activity instance.
        if (isDialogShowing) return;
        isDialogShowing = true;
        new AlertDialog.Builder(MainActivity.this)
                .setTitle("Permissions Required")
                .setMessage("You have forcefully denied using location service. " +
                        "Must need to enable location permission, for this action. Please open settings, go to permissions and allow them.")
                .setPositiveButton("Settings", (dialog, which) -> {
                    finish();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                })
                .setNegativeButton("Cancel", (dialog, which) -> {
                    Process.killProcess(Process.myPid());
                })
                .setCancelable(true)
                .create()
                .show();
    }

    /**
     * Returns true below API 23, where location is granted at install, and also when the check
     * throws. Otherwise, if fine location is not yet granted, it requests it with request code 1
     * and returns false, and the answer arrives in onRequestPermissionsResult. onCreate ignores
     * the return value.
     */
    public boolean isLocationPermissionGranted() {
        int loc = 1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    return true;
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, loc);
                    return false;
                }
            } catch (Exception ex) {
                return true;
            }
        } else return true;
    }

}
