/*
 * Drives an out-duty session through its steps. Employee details and the stored session come from
 * SavedData, and five step buttons map in order to status numbers 1 to 5. A tap opens a
 * fingerprint dialog, and only a valid scan sends that step to the server with the latest tracked
 * location and a geocoded address. On success the stored status advances and the buttons are
 * re-enabled from it. The closing steps clear the session and may also punch the user in or out at
 * the nearest gate before the screen closes, and the screen cannot be left while the "outduty" key
 * is non-empty.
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
import android.widget.TextView;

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
import com.tortera.attendance.model.ListGatesModel;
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

/**
 * Extends the location library's base activity, which reads getLocationConfiguration for its setup
 * and delivers fixes to onLocationChanged and errors to onLocationFailed.
 */
public class OutDutyDetails extends LocationBaseActivity {
    @BindView(R.id.tv_employeeId)
    TextView tvEmployeeId;
    @BindView(R.id.tv_employeeJob)
    TextView tvEmployeeJob;
    @BindView(R.id.tv_workId)
    TextView tvWorkId;
    @BindView(R.id.tv_place)
    TextView tvPlace;
    @BindView(R.id.btn_start_location)
    Button btnStartLocation;
    @BindView(R.id.btn_cancel_outduty)
    Button btnCancelOutduty;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.btn_work_start)
    Button btnWorkStart;
    @BindView(R.id.btn_work_completed)
    Button btnWorkCompleted;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.btn_back_office)
    Button btnBackOffice;
    @BindView(R.id.btn_back_home)
    Button btnBackHome;


    /**
     * Step buttons in status order: index i is enabled by status i+1 and sends action type i+1, so
     * updateButtons depends on the add order in onCreate.
     */
    List<Button> buttonList = new ArrayList<>();
    FragmentManager fm;
    FingerPrintListener dFragment;
    /**
     * Punch direction passed to punchInOut and saved as "in_and_out": 1 for entering and 2 for
     * leaving, judging by the saved text; it stays -1 until a step sets it.
     */
    int selectedType = -1;
    /**
     * Latest fix from tracking. It is null until the first fix arrives, and while it is null
     * updateRequest and inAndOutCall send nothing.
     */
    Location mLocation;
    boolean isUpdating = false;
    /**
     * Gate name from the last gate lookup, kept for the summary text saved after a punch.
     */
    String locationName = "";
    /**
     * Holds at most the one body of the last gate lookup, because it is cleared before each
     * response is stored.
     */
    List<ListGatesModel> listGates = new ArrayList<>();
    private LocationPresenter locationPresenter;
    LoaderToast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window colours are set before super.onCreate so the status bar is transparent over the
        // action-bar background drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            Drawable background = ContextCompat.getDrawable(this, R.drawable.action_bar_bg);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_duty_details);
        // Binding must follow setContentView, since the views it looks up come from that layout.
        ButterKnife.bind(this);
        setupDialog();
        toast = new LoaderToast(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColors(new int[]{Color.parseColor("#00B09A"), Color.parseColor("#95C93E")});
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            actionBar.setBackgroundDrawable(gradientDrawable);
            actionBar.setElevation(0);
        }
        tvEmployeeId.setText(SavedData.get(this, "user_id"));
        tvEmployeeJob.setText(SavedData.get(this, "job"));
        tvWorkId.setText(SavedData.get(this, "outduty"));
        tvPlace.setText(SavedData.get(this, "outduty_place"));

        locationPresenter = new LocationPresenter();
        // Starts tracking; fixes arrive later through onLocationChanged, so mLocation may still be
        // null when a button is first pressed.
        getLocation();
        // The add order here defines the index-to-status mapping used by updateButtons.
        buttonList.add(btnStartLocation);
        buttonList.add(btnWorkStart);
        buttonList.add(btnWorkCompleted);
        buttonList.add(btnBackOffice);
        buttonList.add(btnBackHome);

        updateButtons();

        // Personal out-duties skip the location and work steps, so those buttons and both section
        // titles are hidden and only the two return buttons show.
        if (SavedData.get(this, "outduty_personal").equals("true")) {
            btnStartLocation.setVisibility(View.GONE);
            btnWorkStart.setVisibility(View.GONE);
            btnWorkCompleted.setVisibility(View.GONE);
            tvTitle1.setVisibility(View.GONE);
            tvTitle2.setVisibility(View.GONE);
        }
    }

    /**
     * Enables only the buttons the stored "outduty_status" allows and dims the rest to 0.2 alpha.
     * For a company duty, status n enables the button at index n-1; for example, status "2"
     * enables work start only, and status "4" also enables going home, so both return buttons work
     * after work completes. For a personal duty, status "1" enables indices 1, 3 and 4 together,
     * and any other status disables them.
     */
    private void updateButtons() {
        if (SavedData.get(this, "outduty_personal").equals("true")) {
            boolean isValid = SavedData.get(this, "outduty_status").equals("1");
            buttonList.get(1).setEnabled(isValid);
            buttonList.get(3).setEnabled(isValid);
            buttonList.get(4).setEnabled(isValid);
            buttonList.get(1).setAlpha(isValid ? 1.0f : 0.2f);
            buttonList.get(3).setAlpha(isValid ? 1.0f : 0.2f);
            buttonList.get(4).setAlpha(isValid ? 1.0f : 0.2f);
        } else {
            for (int i = 0; i < buttonList.size(); i++) {
                if (SavedData.get(this, "outduty_status").equals(String.valueOf(i + 1))) {
                    buttonList.get(i).setAlpha(1.0f);
                    buttonList.get(i).setEnabled(true);
                } else {
                    buttonList.get(i).setAlpha(0.2f);
                    buttonList.get(i).setEnabled(false);
                }
            }
            if (SavedData.get(this, "outduty_status").equals("4")) {
                buttonList.get(4).setAlpha(1.0f);
                buttonList.get(4).setEnabled(true);
            }
        }
    }

    /**
     * Sends step type 1 to 5 to the server with the current coordinates and the first geocoded
     * address line, which is blank if the lookup fails or finds nothing. Without a fix it only
     * warns and sends nothing.
     */
    private void updateRequest(int type) {
        if (mLocation == null) {
            General.show(this, getString(R.string.gps_not_ready));
            return;
        }
        String address = "";
        // Starting a company duty while the stored punch is "1" also starts a punch out at the
        // nearest gate without closing the screen. That punch runs alongside the status request
        // below.
        if (type == 1 && SavedData.get(this, "outduty_personal").equals("false")) {
            if (SavedData.get(this, "in_and_out").equals("1")) {
                this.selectedType = 2;
                getGatesByLocation(false);
            }
        }
        this.toast.show();
        Geocoder geocoder = new Geocoder(OutDutyDetails.this, Locale.getDefault());

        try {
            List<Address> addresses = geocoder.getFromLocation(mLocation.getLatitude(), mLocation.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                // Slashes, raw or percent-encoded, become hyphens, and a null line becomes an
                // empty string.
                address = Objects.toString(addresses.get(0).getAddressLine(0), "").replace("/", "-").replace("%2F", "-");
            }
        } catch (IOException ignored) {
        }
        String userId = SavedData.get(OutDutyDetails.this, "user_id");
        String outduty = SavedData.get(OutDutyDetails.this, "outduty");
        // The duty kind is sent as "P" for personal and "C" otherwise.
        String personal = SavedData.get(OutDutyDetails.this, "outduty_personal").equals("true") ? "P" : "C";
        HashMap<String, String> param = new HashMap<>();
        param.put("address", address);
        ApiClient.getClient().create(ApiInterface.class).updateStatus(userId, Config.COUNTRY_ID, type, outduty, mLocation.getLatitude(), mLocation.getLongitude(), Config.APP_ID, Config.APP_VERSION_CODE, Config.APP_TYPE, personal, param).enqueue(new Callback<BasicResponse>() {
            @Override
            public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                toast.success();
                if (response.body() != null) {
                    if (response.body().getResponseCode() == 200) {
                        // Personal duties store type + 2 and company duties store type + 1. For
                        // example, company type 3 stores 4, which updateButtons reads as both
                        // return buttons enabled.
                        int newStatus;
                        if (SavedData.get(OutDutyDetails.this, "outduty_personal").equals("true")) {
                            newStatus = type + 2;
                        } else {
                            newStatus = type + 1;
                        }
                        SavedData.save(OutDutyDetails.this, "outduty_status", String.valueOf(newStatus));
                        // Types 4 and 5, or a personal duty whose new status is 5, end the
                        // session, and its four keys are removed before any follow-up punch.
                        if (type == 4 || type == 5 || (SavedData.get(OutDutyDetails.this, "outduty_personal").equals("true") && SavedData.get(OutDutyDetails.this, "outduty_status").equals("5"))) {
                            SavedData.remove(OutDutyDetails.this, "outduty");
                            SavedData.remove(OutDutyDetails.this, "outduty_place");
                            SavedData.remove(OutDutyDetails.this, "outduty_status");
                            SavedData.remove(OutDutyDetails.this, "outduty_personal");
                            // Returning to the office punches in (1) unless the stored punch is
                            // already 1, and returning home punches out (2) unless it is already
                            // 2. Either punch closes the screen on success; when no punch is
                            // needed the screen closes now.
                            if (type == 4 && !SavedData.get(OutDutyDetails.this, "in_and_out").equals("1")) {
                                OutDutyDetails.this.selectedType = 1;
                                getGatesByLocation(true);
                            } else if (type == 5 && !SavedData.get(OutDutyDetails.this, "in_and_out").equals("2")) {
                                OutDutyDetails.this.selectedType = 2;
                                getGatesByLocation(true);
                            } else {
                                finish();
                            }
                        }
                    }
                }
                // Runs for every response, including non-200 ones, so the buttons follow whatever
                // status is stored.
                OutDutyDetails.this.updateButtons();
            }

            @Override
            public void onFailure(Call<BasicResponse> call, Throwable t) {
                GlobalToast.setNetworkError(OutDutyDetails.this, t.getLocalizedMessage());
                toast.error();
            }
        });
    }

    /**
     * Looks up the gate for the current coordinates, stores the result in listGates, then punches
     * with selectedType. isFinish is passed on so the punch can close the screen. An empty body
     * shows a no-gates message and skips the punch.
     */
    private void getGatesByLocation(boolean isFinish) {
        this.toast.show();
        ApiClient.getClient().create(ApiInterface.class).
                listOfGatesByLoc(mLocation.getLatitude(), mLocation.getLongitude()).
                enqueue(new Callback<ListGatesModel>() {
                    @Override
                    public void onResponse(Call<ListGatesModel> call, Response<ListGatesModel> response) {
                        toast.success();
                        listGates.clear();
                        if (response.body() != null) {
                            listGates.add(response.body());
                            inAndOutCall(isFinish);
                        } else {
                            General.show(OutDutyDetails.this, getString(R.string.error_no_gates));
                        }
                    }

                    @Override
                    public void onFailure(Call<ListGatesModel> call, Throwable t) {
                        GlobalToast.setNetworkError(OutDutyDetails.this, t.getLocalizedMessage());
                        toast.error();
                    }
                });
    }

    /**
     * Records a punch in direction selectedType with the device id, stored finger id, language and
     * the gate's department and location code. The department and code stay 0 when no gate was
     * stored. Without a fix it clears isUpdating and returns.
     */
    private void inAndOutCall(boolean isFinish) {
        if (mLocation == null) {
            isUpdating = false;
            return;
        }
        isUpdating = true;
        this.toast.show();
        String featureName = "";
        String address = "";
        String userId = SavedData.get(this, "user_id");
        String finger = SavedData.get(this, "finger_id");
        String androidID = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Only a stored "ar" selects "AR"; any other value sends "EN".
        String lang = SavedData.get(this, "language").equals("ar") ? "AR" : "EN";
        Geocoder geocoder = new Geocoder(OutDutyDetails.this, Locale.getDefault());
        int dept = 0;
        int code = 0;
        try {
            List<Address> addresses = geocoder.getFromLocation(mLocation.getLatitude(), mLocation.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                // The feature name and address line get the same hyphen replacement as in
                // updateRequest.
                featureName = Objects.toString(addresses.get(0).getFeatureName(), "").replace("/", "-").replace("%2F", "-");
                address = Objects.toString(addresses.get(0).getAddressLine(0), "").replace("/", "-").replace("%2F", "-");
            }
        } catch (IOException ignored) {
        }
        if (!listGates.isEmpty()) {
            dept = listGates.get(0).getDepartment();
            code = listGates.get(0).getLocationCd();
            locationName = listGates.get(0).getLocationName();
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("geoLocationAddress", featureName);
        param.put("geoLocation", address);
        ApiClient.getClient().create(ApiInterface.class).
                punchInOut(userId, finger, Config.COUNTRY_ID, selectedType, Config.READER_ID,
                        androidID, mLocation.getLatitude(), mLocation.getLongitude()
                        , Config.APP_ID, Config.APP_VERSION_CODE, Config.APP_TYPE, dept, code, lang, param)
                .enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        toast.success();
                        if (response.body() != null) {
                            if (response.body().getResponseCode() == 200) {
                                // On code 200 the direction is saved so later steps know whether
                                // the user is in or out. A summary with the time in "h:mm a" form
                                // and the gate name is saved along with the date as day, month and
                                // four-digit year with no separators.
                                SavedData.save(
                                        OutDutyDetails.this,
                                        "in_and_out",
                                        String.valueOf(selectedType));
                                String currentDate = new SimpleDateFormat(
                                        "ddMMyyyy",
                                        Locale.ENGLISH).format(new Date());
                                String currentTime = new SimpleDateFormat(
                                        "h:mm a",
                                        Locale.ENGLISH).format(new Date());
                                String text = selectedType == 1 ?
                                        getString(R.string.enter_at) + currentTime :
                                        getString(R.string.left_at) + currentTime;
                                text += getString(R.string.location) + locationName;
                                SavedData.save(OutDutyDetails.this, "last_update", text);
                                SavedData.save(OutDutyDetails.this, "last_date", currentDate);
                                // Only punches started after the session ended close the screen.
                                if (isFinish) {
                                    finish();
                                }
                            } else {
                                General.show(OutDutyDetails.this, response.body().getResponseMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BasicResponse> call, Throwable t) {
                        GlobalToast.setNetworkError(OutDutyDetails.this, t.getLocalizedMessage());
                        toast.error();
                    }
                });

    }

    /**
     * Tracking setup: it asks for permission with a rationale, prefers Google Play Services with a
     * 2000 ms wait, and falls back to the platform providers, which accept fixes at most 30000 ms
     * old. keepTracking keeps fixes flowing to onLocationChanged while the screen is open.
     */
    @Override
    public LocationConfiguration getLocationConfiguration() {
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
                        .setWaitPeriod(2000L)
                        .build())
                .useDefaultProviders(new DefaultProviderConfiguration.Builder()
                        .requiredTimeInterval(30000)
                        .requiredDistanceInterval(0)
                        .acceptableAccuracy(5.0f)
                        .acceptableTimePeriod(30000)
                        .gpsMessage("Would you mind to turn GPS on?")
                        .build())
                .keepTracking(true)
                .build();
    }

    /**
     * Each fix replaces mLocation, so requests use the newest position, and it is also passed to
     * the presenter.
     */
    @Override
    public void onLocationChanged(Location location) {
        mLocation = location;
        locationPresenter.onLocationChanged(location);
    }

    /**
     * Creates the fingerprint dialog once; later calls keep the same instance and manager.
     */
    private void setupDialog() {
        if (dFragment == null) {
            fm = getSupportFragmentManager();
            dFragment = new FingerPrintListener();
            dFragment.setCancelable(true);

        }
    }

    /**
     * Refreshes location, then shows the fingerprint dialog for the chosen step. The listener is
     * replaced each time so it captures this action, and isValid is reset so an earlier scan
     * cannot count. Only a valid scan reaches updateRequest.
     */
    private void showFingerDialog(final int action) {
        getLocation();
        dFragment.setDismissListener(new FingerPrintListener.OnDismissListener() {
            @Override
            public void onDismiss(FingerPrintListener mFragment) {
                if (mFragment.isValid) {
                    updateRequest(action);
                }
            }
        });
        dFragment.isValid = false;
        dFragment.show(fm, "FingerPrint5");
    }

    @Override
    public void onLocationFailed(int type) {
        General.showError(this, type);
    }

    /**
     * Leaving is blocked while an out-duty id is stored; the layout's back button uses the same
     * check.
     */
    @Override
    public void onBackPressed() {
        if (SavedData.get(this, "outduty").equals("")) {
            finish();
        } else {
            General.show(this, getString(R.string.error_complete_outduty));
        }
    }

    /**
     * Step buttons pass their 1-based position as the action type, while cancel and back need no
     * fingerprint.
     */
    @OnClick({R.id.btn_start_location, R.id.btn_work_start, R.id.btn_work_completed, R.id.btn_back_office,
            R.id.btn_back_home, R.id.btn_cancel_outduty, R.id.btn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel_outduty:
                cancelOutduty();
                break;
            case R.id.btn_back:
                if (SavedData.get(this, "outduty").equals("")) {
                    finish();
                } else {
                    General.show(this, getString(R.string.error_complete_outduty));
                }
                break;
            case R.id.btn_start_location:
                showFingerDialog(1);
                break;
            case R.id.btn_work_start:
                showFingerDialog(2);
                break;
            case R.id.btn_work_completed:
                showFingerDialog(3);
                break;
            case R.id.btn_back_office:
                showFingerDialog(4);
                break;
            case R.id.btn_back_home:
                showFingerDialog(5);
                break;
        }
    }

    /**
     * Asks the server to cancel the out-duty. On code 200 it clears all four out-duty keys and
     * closes. The server message is shown for any non-null body, as a success only on code 200.
     */
    private void cancelOutduty() {
        this.toast.show();
        String userId = SavedData.get(this, "user_id");
        String outDuty = SavedData.get(OutDutyDetails.this, "outduty");
        ApiClient.getClient().create(ApiInterface.class).updateOutduty(outDuty, userId).enqueue(new Callback<BasicResponse>() {
            @Override
            public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                toast.success();
                if (response.body() != null) {
                    if (response.body().getResponseCode() == 200) {
                        SavedData.remove(OutDutyDetails.this, "outduty");
                        SavedData.remove(OutDutyDetails.this, "outduty_place");
                        SavedData.remove(OutDutyDetails.this, "outduty_status");
                        SavedData.remove(OutDutyDetails.this, "outduty_personal");
                        finish();
                        GlobalToast.showMessage(OutDutyDetails.this, getString(R.string.success), response.body().getResponseMessage(), 1);
                    } else
                        General.show(OutDutyDetails.this, response.body().getResponseMessage());
                }
            }

            @Override
            public void onFailure(Call<BasicResponse> call, Throwable t) {
                GlobalToast.setNetworkError(OutDutyDetails.this, t.getLocalizedMessage());
                toast.error();
            }
        });
    }
}
