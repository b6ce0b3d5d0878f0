/*
 * Runs the work-from-home punch screen: it shows the stored employee id and job, tracks the device
 * location, and sends a punch in or punch out for that location. Each button opens one shared
 * fingerprint dialog. Only when that dialog closes as valid is selectedType set to 1 (in) or 2
 * (out) and inAndOutCall run. That call reverse-geocodes the latest fix and posts it through
 * Retrofit. A server-confirmed punch is saved under "work_from_home", and a stored "1" hides punch
 * in and blocks the back button until punch out is done.
 */
package com.tortera.attendance.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortera.attendance.R;
import com.tortera.attendance.configration.Config;
import com.tortera.attendance.fragments.FingerPrintListener;
import com.tortera.attendance.functions.General;
import com.tortera.attendance.functions.LoaderToast;
import com.tortera.attendance.functions.SavedData;
import com.tortera.attendance.helper.GlobalToast;
import com.tortera.attendance.helper.LocationPresenter;
import com.tortera.attendance.model.BasicResponse;
import com.tortera.attendance.network.ApiClient;
import com.tortera.attendance.network.ApiInterface;
import com.yayandroid.locationmanager.base.LocationBaseActivity;
import com.yayandroid.locationmanager.configuration.DefaultProviderConfiguration;
import com.yayandroid.locationmanager.configuration.GooglePlayServicesConfiguration;
import com.yayandroid.locationmanager.configuration.LocationConfiguration;
import com.yayandroid.locationmanager.configuration.PermissionConfiguration;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorkFromHome extends LocationBaseActivity {

    @BindView(R.id.tv_employeeId)
    TextView tvEmployeeId;
    @BindView(R.id.tv_employeeJob)
    TextView tvEmployeeJob;
    @BindView(R.id.et_location)
    EditText etLocation;
    @BindView(R.id.btn_punch_in)
    Button btnPunchIn;
    @BindView(R.id.btn_punch_out)
    Button btnPunchOut;

    List<Button> buttonList = new ArrayList<>();
    /**
     * Stays -1 until a fingerprint check passes; after that it is 1 for punch in or 2 for punch
     * out, and it is sent to the server and saved as the punch state.
     */
    int selectedType = -1;

    boolean isUpdating = false;
    /**
     * Latest fix delivered to onLocationChanged; it is null until the first fix arrives, and while
     * it is null inAndOutCall sends nothing.
     */
    Location mLocation;
    String locationName = "";
    /**
     * Loader shown while a punch request runs; the callback then switches it to success or error.
     */
    LoaderToast toast;
    FragmentManager fm;
    /**
     * One dialog instance, created in setupDialog, is reused for every punch.
     */
    FingerPrintListener dFragment;

    private LocationPresenter locationPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // On API 21+ the status bar is made transparent and the window background set to the
        // action bar drawable; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for setStatusBarColor
        // to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            final Drawable background = ContextCompat.getDrawable(this, R.drawable.action_bar_bg);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_from_home);
        // Must follow setContentView so the bound views exist; it fills the @BindView fields and
        // wires both buttons to onViewClicked.
        ButterKnife.bind(this);

        // Runs before any click can happen, so fm and dFragment are non-null when showFingerDialog
        // uses them.
        setupDialog();
        toast = new LoaderToast(WorkFromHome.this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // add back arrow to toolbar
            actionBar.setDisplayHomeAsUpEnabled(true);

            // Horizontal gradient between the two colours, used as the action bar background.
            GradientDrawable gd = new GradientDrawable();
            gd.setColors(new int[]{
                    Color.parseColor("#00B09A"),
                    Color.parseColor("#95C93E")
            });
            gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            gd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            gd.setShape(GradientDrawable.RECTANGLE);

            actionBar.setBackgroundDrawable(gd);
            // Zero elevation removes the shadow under the action bar.
            actionBar.setElevation(0);

        }

        tvEmployeeId.setText(SavedData.get(WorkFromHome.this, "user_id"));
        tvEmployeeJob.setText(SavedData.get(WorkFromHome.this, "job"));
        locationPresenter = new LocationPresenter();
        // Starts location updates from the base class; because keepTracking is on, new fixes keep
        // reaching onLocationChanged.
        getLocation();

        // A stored "1" means a punch in was confirmed earlier, so only punch out is offered after
        // the screen reopens.
        if (SavedData.get(WorkFromHome.this, "work_from_home").equals("1")) {
            btnPunchIn.setVisibility(View.GONE);
            btnPunchOut.setVisibility(View.VISIBLE);
        }
    }

    // IN & Out call function
    private void inAndOutCall() {

        // Without a fix the punch is dropped silently, and the user must tap again and repeat the
        // fingerprint check once a location has arrived.
        if (mLocation == null) {
            isUpdating = false;
            return;
        }
        isUpdating = true;
        toast.show();
        String userId = SavedData.get(WorkFromHome.this, "user_id");
        String fingerId = SavedData.get(WorkFromHome.this, "finger_id");
        String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Stored "ar" maps to "AR"; any other value, including a missing language, maps to "EN".
        String lang = SavedData.get(WorkFromHome.this, "language").equals("ar") ? "AR" : "EN";

        String mLocationName = "";
        String mLocationFullDetail = "";
        Geocoder gcd = new Geocoder(this, Locale.getDefault());

        List<Address> addresses;
        try {
            // Asks for at most one address. Null fields become "", and both "/" and "%2F" become
            // "-", so "12/4" turns into "12-4". An IOException leaves both names empty, and the
            // punch is still sent.
            addresses = gcd.getFromLocation(mLocation.getLatitude(), mLocation.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                mLocationName = Objects.toString(addresses.get(0).getFeatureName(), "").replace("/", "-").replace("%2F", "-");
                mLocationFullDetail = Objects.toString(addresses.get(0).getAddressLine(0), "").replace("/", "-").replace("%2F", "-");
            }
        } catch (IOException e) {
            // address lookup failed, the location names stay empty
        }

        HashMap<String, String> geoLocation = new HashMap<>();
        geoLocation.put("geoLocationAddress", mLocationName);
        geoLocation.put("geoLocation", mLocationFullDetail);

        // Runs asynchronously, and Retrofit on Android delivers the callback on the main thread,
        // so the views can be changed there. selectedType has already been set by the dialog
        // listener.
        ApiClient.getClient().create(ApiInterface.class).punchInOut(userId, fingerId, Config.COUNTRY_ID, selectedType, Config.READER_ID, androidId,
                        mLocation.getLatitude(), mLocation.getLongitude(), Config.APP_ID, Config.APP_VERSION_CODE, Config.APP_TYPE,
                        0, 0, lang, geoLocation)
                .enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<BasicResponse> call,
                                           @NonNull Response<BasicResponse> response) {

                        // Any HTTP response ends the loader as success, even when the body is null
                        // or reports an error code; a null body shows nothing else.
                        toast.success();
                        if (response.body() != null) {
                            // The code checked here comes from the response body, not from the
                            // HTTP status.
                            if (response.body().getResponseCode() == 200) {
                                // The punch state is stored only when the server confirms with
                                // 200, with today's date so that MainActivity keeps it. A punch
                                // out then closes the screen, while a punch in keeps it open with
                                // only punch out offered.
                                SavedData.save(WorkFromHome.this, "work_from_home", String.valueOf(selectedType));
                                SavedData.save(WorkFromHome.this, "last_date", new SimpleDateFormat("ddMMyyyy", Locale.ENGLISH).format(new Date()));
                                if (selectedType == 2) {
                                    finish();
                                } else {
                                    btnPunchIn.setVisibility(View.GONE);
                                    btnPunchOut.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Any other code shows the server's message, and the stored punch
                                // state is left as it was.
                                General.show(WorkFromHome.this, response.body().getResponseMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<BasicResponse> call,
                                          @NonNull Throwable t) {
                        // Reached on network or parsing failure; nothing is saved.
                        GlobalToast.setNetworkError(WorkFromHome.this, t.getLocalizedMessage());
                        toast.error();
                    }
                });
    }

    @NonNull
    @Override
    public LocationConfiguration getLocationConfiguration() {
        // Asks for permission with a rationale and prefers Google Play Services, falling back to
        // default providers. Play Services waits 2 s (2 * 1000 ms). Default providers use a 30 s
        // interval, 5 m accuracy and 30 s freshness, and tracking continues after the first fix.
        return new LocationConfiguration.Builder()
                .askForPermission(new PermissionConfiguration.Builder()
                        .rationaleMessage("Need location permission!")
                        .build())
                .useGooglePlayServices(new GooglePlayServicesConfiguration.Builder()
                        .fallbackToDefault(true)
                        .askForGooglePlayServices(true)
                        .askForSettingsApi(true)
                        .failOnConnectionSuspended(true)
                        .failOnSettingsApiSuspended(false)
                        .ignoreLastKnowLocation(false)
                        .setWaitPeriod(2 * 1000)
                        .build())
                .useDefaultProviders(new DefaultProviderConfiguration.Builder()
                        .requiredTimeInterval(30 * 1000)
                        .requiredDistanceInterval(0)
                        .acceptableAccuracy(5.0f)
                        .acceptableTimePeriod(30 * 1000)
                        .gpsMessage("Would you mind to turn GPS on?")
                        .build())
                .keepTracking(true)
                .build();
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        // Keeps only the newest fix for the next punch; the presenter receives it too.
        mLocation = location;
        locationPresenter.onLocationChanged(location);
    }

    // setup dialog
    private void setupDialog() {
        // The null check ensures the dialog and fragment manager are created only once.
        if (null == dFragment) {
            fm = getSupportFragmentManager();
            dFragment = new FingerPrintListener();
            dFragment.setCancelable(true);
        }
    }

    // show finger print dialog
    private void showFingerDialog(final int status) {
        // Show finger print
        getLocation();
        // The listener is replaced on every call, so it captures the status of the button just
        // tapped.
        dFragment.setDismissListener(new FingerPrintListener.OnDismissListener() {
            @Override
            public void onDismiss(FingerPrintListener fragment) {
                // selectedType must be set before inAndOutCall, which reads it for the request and
                // for the response handling.
                if (fragment.isValid) {
                    selectedType = status;
                    inAndOutCall();
                }
            }
        });
        // Reset so a success from an earlier dialog cannot trigger a new punch; the dialog must
        // set it true again.
        dFragment.isValid = false;
        dFragment.show(fm, "FingerPrint5");
    }

    // show location error
    @Override
    public void onLocationFailed(int type) {
        // The failure type is passed unchanged to the shared error display.
        General.showError(this, type);
    }

    @Override
    public void onBackPressed() {
        // While the stored state is "1" (punched in) the screen cannot be left with back; any
        // other value closes it.
        if (SavedData.get(WorkFromHome.this, "work_from_home").equals("1")) {
            General.show(this, "Please complete Work From Home!");
        } else {
            finish();
        }
    }

    @OnClick({R.id.btn_punch_in, R.id.btn_punch_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 1 means punch in and 2 means punch out; the response handler closes the screen only
            // for 2.
            case R.id.btn_punch_in:
                // Show finger print dialog
                showFingerDialog(1);
                break;
            case R.id.btn_punch_out:
                // Show finger print dialog
                showFingerDialog(2);
                break;
        }
    }
}
