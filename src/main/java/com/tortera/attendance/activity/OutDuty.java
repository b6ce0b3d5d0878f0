/*
 * Lets the signed-in employee file an out-of-office duty request by picking a job type, an hour
 * count when the type is a permission, and a workplace, and sends it with the latest GPS fix. The
 * location library keeps delivering fixes into mLocation, and every server call after validation
 * reads coordinates from that shared field. A successful permission request is followed by a
 * status update and, when the saved in/out state is "1", by a gate lookup and a punch call. Each
 * path that succeeds ends by opening the details screen and closing this one, after saving the
 * request results in shared preferences through SavedData.
 */
package com.tortera.attendance.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortera.attendance.R;
import com.tortera.attendance.configration.Config;
import com.tortera.attendance.functions.General;
import com.tortera.attendance.functions.LoaderToast;
import com.tortera.attendance.functions.SavedData;
import com.tortera.attendance.helper.GlobalToast;
import com.tortera.attendance.helper.LocationPresenter;
import com.tortera.attendance.model.BasicResponse;
import com.tortera.attendance.model.HourModel;
import com.tortera.attendance.model.JobTypesModel;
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
 * Screen for creating an out-duty request; location permission, provider selection and fix
 * delivery come from LocationBaseActivity, configured by getLocationConfiguration.
 */
public class OutDuty extends LocationBaseActivity {

    @BindView(R.id.tv_employeeId)
    TextView tvEmployeeId;
    @BindView(R.id.tv_employeeJob)
    TextView tvEmployeeJob;
    @BindView(R.id.ll_permission)
    LinearLayout llPermission;
    @BindView(R.id.btn_send_message)
    Button btnSendMessage;
    @BindView(R.id.tv_balance_hours)
    TextView tvBalanceHours;
    @BindView(R.id.sp_jobtype)
    Spinner spJobtype;
    @BindView(R.id.sp_hours)
    Spinner spHours;
    @BindView(R.id.et_place)
    EditText etPlace;

    /**
     * Receives each fix forwarded from onLocationChanged; it must be assigned before getLocation
     * starts delivering fixes.
     */
    private LocationPresenter locationPresenter;
    LoaderToast toast;
    /**
     * Punch type used by inAndOutCall: 1 picks the "enter at" text and any other value the "left
     * at" text. It is also saved as "in_and_out" after a successful punch, so with the value 2 a
     * later updateRequest skips the gate lookup.
     */
    int selectedType = 2;
    /**
     * Gate name shown in the saved last-update text; it is only overwritten when a gate record has
     * been loaded.
     */
    String locationName = "";

    /**
     * Job type code of the chosen spinner row, or empty while the placeholder row is selected; "P"
     * marks a permission, which needs an hour count.
     */
    String typeSelected = "";
    /**
     * Starts at "0", but the hours listener sets it to empty whenever the placeholder row is
     * chosen, and onSubmitClicked rejects an empty value for type P.
     */
    String hourSelected = "0";
    /**
     * Holds server rows in the same order as the spinner entries after the placeholder, so spinner
     * position n maps to index n - 1.
     */
    List<JobTypesModel> listJobTypes = new ArrayList<>();
    List<HourModel> listOfHours = new ArrayList<>();
    /**
     * Latest fix from the location library; stays null until the first fix arrives, and every
     * server call below reads coordinates from it.
     */
    Location mLocation;
    /**
     * Holds at most one record: getGatesByLocation clears it before adding the response body.
     */
    List<ListGatesModel> listGates = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and above, the window draws its own system bar backgrounds, so the transparent
        // status bar shows the action_bar_bg drawable set as the window background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            Drawable background = ContextCompat.getDrawable(this, R.drawable.action_bar_bg);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }
        setContentView(R.layout.activity_out_duty);
        ButterKnife.bind(this);
        ActionBar actionBar = getSupportActionBar();
        toast = new LoaderToast(this);
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            GradientDrawable backgroundDrawable = new GradientDrawable();
            // Two-colour gradient drawn left to right across the action bar, with elevation 0 so
            // no shadow separates it from the content.
            backgroundDrawable.setColors(new int[]{Color.parseColor("#00B09A"), Color.parseColor("#95C93E")});
            backgroundDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            backgroundDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
            actionBar.setBackgroundDrawable(backgroundDrawable);
            actionBar.setElevation(0);
        }
        tvEmployeeId.setText(SavedData.get(this, "user_id"));

        // Anything other than the saved value "ar" falls back to the English job title.
        boolean isArabic = SavedData.get(this, "language").equals("ar");
        tvEmployeeJob.setText(SavedData.get(this, isArabic ? "jobAr" : "job"));

        String balance = getString(R.string.balance_permission) + " " + SavedData.get(this, "permission_hours")
                 + " " + getString(R.string.hours);
        tvBalanceHours.setText(balance);
        // The button that opens the message screen only shows when the saved flag is exactly "Y".
        boolean allowNotify = SavedData.get(this, "allow_notify").equals("Y");
        btnSendMessage.setVisibility(allowNotify ? View.VISIBLE : View.GONE);
        // Removes every colon from the layout's label, so a label such as "Send:" becomes "Send".
        String send = btnSendMessage.getText().toString().replace(":", "");
        btnSendMessage.setText(send);

        spJobtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                typeSelected = "";
                // Position 0 is the placeholder row, so it keeps typeSelected empty, and an empty
                // list also prevents an index error before the job types arrive.
                if (!listJobTypes.isEmpty() && position != 0) {
                    typeSelected = "" + listJobTypes.get(position - 1).getJobTypeCode();
                }
                // For a permission, opens the hours drop-down at once and shows the permission
                // section; any other type hides it.
                if (typeSelected.equals("P")) spHours.performClick();
                llPermission.setVisibility(typeSelected.equals("P") ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        spHours.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                hourSelected = "";
                // Same placeholder rule as the job type spinner: position 0 or an empty list
                // leaves hourSelected empty.
                if (!listOfHours.isEmpty() && position != 0) {
                    hourSelected = "" + listOfHours.get(position - 1).getNoofhrs();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Created before getLocation so it exists when the first fix is forwarded to it.
        locationPresenter = new LocationPresenter();
        getLocation();
        loadDropdown();
    }

    @Override
    public LocationConfiguration getLocationConfiguration() {
        // Asks for permission with a rationale and tries Google Play Services first, falling back
        // to the platform providers. It waits 2000 ms for a fix, uses a 5000 ms update interval
        // with no distance threshold and accepts fixes within 2.0 metres or 5 seconds old.
        // keepTracking keeps updates coming while the screen is open, so mLocation keeps being
        // refreshed.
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
                        .requiredTimeInterval(5000)
                        .requiredDistanceInterval(0)
                        .acceptableAccuracy(2.0f)
                        .acceptableTimePeriod(5 * DateUtils.SECOND_IN_MILLIS)
                        .gpsMessage("Would you mind to turn GPS on?")
                        .build())
                .keepTracking(true)
                .build();
    }


    @Override
    public void onLocationChanged(Location location) {
        // Saved so onSubmitClicked and the later requests can send the newest coordinates.
        mLocation = location;
        locationPresenter.onLocationChanged(location);
    }

    @Override
    public void onLocationFailed(int type) {
        // Hands the library's failure type to General.showError to show the user a message.
        General.showError(this, type);
    }

    /**
     * Starts two independent requests at once, job types and hour options, each showing the
     * loader; neither waits for the other, and each fills its own spinner when it answers.
     */
    private void loadDropdown() {
        toast.show();
        String userId = SavedData.get(this, "user_id");
        ApiInterface mApiInterface = ApiClient.getClient().create(ApiInterface.class);
        mApiInterface.getJobTypes(userId).enqueue(new Callback<List<JobTypesModel>>() {
            @Override
            public void onResponse(Call<List<JobTypesModel>> call, Response<List<JobTypesModel>> response) {
                toast.success();
                // A null body still ends the loader but leaves the spinner without entries.
                if (response.body() != null) {
                    // Appends rather than replaces; this runs once from onCreate, so the list and
                    // the spinner rows stay aligned.
                    listJobTypes.addAll(response.body());
                    List<String> jobTypes = new ArrayList<>();
                    // The placeholder goes first, which is why the selection listeners subtract
                    // one from the position.
                    jobTypes.add(getString(R.string.choose_job_type));
                    for (JobTypesModel jobType : response.body()) {
                        // Two known server descriptions are swapped for localized strings; any
                        // other description is shown as received.
                        if (jobType.getJobTypeDesc().equals("Official Duty"))
                            jobTypes.add(getString(R.string.official_duties));
                        else if (jobType.getJobTypeDesc().equals("Permissions"))
                            jobTypes.add(getString(R.string.permissions));
                        else
                            jobTypes.add(jobType.getJobTypeDesc());
                    }
                    setSpinnerValues(spJobtype, jobTypes);
                }
            }

            @Override
            public void onFailure(Call<List<JobTypesModel>> call, Throwable t) {
                GlobalToast.setNetworkError(OutDuty.this, t.getLocalizedMessage());
                toast.error();
            }
        });

        toast.show();
        mApiInterface.getNoOfHours().enqueue(new Callback<List<HourModel>>() {
            @Override
            public void onResponse(Call<List<HourModel>> call, Response<List<HourModel>> response) {
                toast.success();
                if (response.body() != null) {
                    listOfHours.addAll(response.body());
                    List<String> hours = new ArrayList<>();
                    hours.add(getString(R.string.select_hours));
                    for (HourModel hour : response.body()) {
                        hours.add(hour.getDesc());
                    }
                    setSpinnerValues(spHours, hours);
                }
            }

            @Override
            public void onFailure(Call<List<HourModel>> call, Throwable t) {
                GlobalToast.setNetworkError(OutDuty.this, t.getLocalizedMessage());
                toast.error();
            }
        });
    }

    /**
     * Uses spinner_item for both the closed view and the drop-down rows.
     */
    public void setSpinnerValues(Spinner spinner, List<String> list) {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, list);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(dataAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow closes this screen instead of going to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.btn_submit, R.id.btn_clear, R.id.btn_send_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                onSubmitClicked();
                break;
            case R.id.btn_clear:
                // Resets the job type, the spinner and the workplace text; hourSelected is not
                // reset here.
                typeSelected = "";
                spJobtype.setSelection(0);
                etPlace.setText("");
                break;
            case R.id.btn_send_message:
                startActivity(new Intent(getApplicationContext(), OutDutyMessage.class));
                break;
        }
    }

    /**
     * Checks job type, then hours for a permission, then workplace, and shows the first error
     * found. Only when all pass does it need a location fix before calling the server.
     */
    public void onSubmitClicked() {
        if (typeSelected.equals("")) {
            General.show(this, getString(R.string.error_select_job_type));
        } else if (typeSelected.equals("P") && hourSelected.equals("")) {
            General.show(this, getString(R.string.error_select_hours));
        } else if (etPlace.getText().toString().equals("")) {
            General.show(this, getString(R.string.error_enter_workplace));
        } else {
            // This request uses mLocation, the most recent fix delivered to onLocationChanged.
            // Without one yet there is nothing to send, and the user must retry.
            getLocation();
            if (mLocation == null) {
                General.show(this, getString(R.string.gps_not_ready));
                return;
            }
            toast.show();
            String userId = SavedData.get(this, "user_id");
            String place = etPlace.getText().toString();
            // Date as zero-padded day, month and four-digit year (eight digits) and time as
            // 24-hour HHmm, so 2:07 PM becomes "1407"; Locale.ENGLISH keeps the digits Western
            // even in Arabic.
            String date = new SimpleDateFormat("ddMMyyyy", Locale.ENGLISH).format(new Date());
            String time = new SimpleDateFormat("HHmm", Locale.ENGLISH).format(new Date());
            boolean isArabic = SavedData.get(this, "language").equals("ar");
            String language = isArabic ? "AR" : "EN";
            // The workplace goes in the request body under "where"; the other fields are passed as
            // separate call arguments.
            HashMap<String, String> jsonObject = new HashMap<>();
            jsonObject.put("where", place);
            ApiInterface mApiInterface = ApiClient.getClient().create(ApiInterface.class);
            mApiInterface.createRequest(userId, Config.COUNTRY_ID, typeSelected, mLocation.getLatitude(), mLocation.getLongitude(), date, time, Config.APP_ID, Config.APP_VERSION_CODE, Config.APP_TYPE, hourSelected, language, jsonObject)
                    .enqueue(new Callback<BasicResponse>() {
                        @Override
                        public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                            toast.success();
                            // A null body ends the loader silently; a body with any code but 200
                            // shows the server's message.
                            if (response.body() != null) {
                                if (response.body().getResponseCode() == 200) {
                                    SavedData.save(OutDuty.this, "last_date", date);
                                    // The response message is stored as "outduty" and later read
                                    // back by updateRequest as the request id.
                                    SavedData.save(OutDuty.this, "outduty", response.body().getResponseMessage());
                                    SavedData.save(OutDuty.this, "outduty_place", place);
                                    SavedData.save(OutDuty.this, "outduty_status", "1");

                                    // Stored as "true" or "false" so updateRequest can choose "P"
                                    // or "C" without seeing typeSelected.
                                    String isPermission = typeSelected.equalsIgnoreCase("p") ? "true" : "false";
                                    SavedData.save(OutDuty.this, "outduty_personal", isPermission);
                                    if (typeSelected.equalsIgnoreCase("p")) {
                                        // A permission goes on to a status update with status 2
                                        // before leaving; other types go straight to the details
                                        // screen.
                                        updateRequest(2);
                                    } else {
                                        startActivity(new Intent(getApplicationContext(), OutDutyDetails.class));
                                        OutDuty.this.finish();
                                    }
                                } else {
                                    General.show(OutDuty.this, response.body().getResponseMessage());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<BasicResponse> call, Throwable t) {
                            GlobalToast.setNetworkError(OutDuty.this, t.getLocalizedMessage());
                            toast.error();
                        }
                    });
        }
    }

    /**
     * Sends a status change for the saved request with the current coordinates and a
     * reverse-geocoded address, then leads to the gate lookup or the details screen.
     */
    private void updateRequest(int status) {
        toast.show();
        String geoLocationAddress = "";
        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(this, Locale.getDefault());

        try {
            // The lookup runs synchronously and returns at most one result; an IOException, null
            // or empty result leaves the address empty.
            addresses = geocoder.getFromLocation(mLocation.getLatitude(), mLocation.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                // Slashes and their encoded form "%2F" become dashes, so "12/4 Main St" is sent as
                // "12-4 Main St".
                geoLocationAddress = Objects.toString(addresses.get(0).getAddressLine(0), "").replace("/", "-").replace("%2F", "-");
            }
        } catch (IOException ignored) {
        }

        String userId = SavedData.get(this, "user_id");
        String outDutyId = SavedData.get(this, "outduty");
        // Here "true" from the submit step gives "P", and any other saved value gives "C".
        String isPermission = SavedData.get(this, "outduty_personal").equals("true") ? "P" : "C";
        HashMap<String, String> jsonObject = new HashMap<>();
        jsonObject.put("address", geoLocationAddress);
        ApiInterface mApiInterface = ApiClient.getClient().create(ApiInterface.class);
        mApiInterface.updateStatus(userId, Config.COUNTRY_ID, status, outDutyId, mLocation.getLatitude(), mLocation.getLongitude(), Config.APP_ID, Config.APP_VERSION_CODE, Config.APP_TYPE, isPermission, jsonObject)
                .enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        toast.success();
                        if (response.body() != null) {
                            if (response.body().getResponseCode() == 200) {
                                // The gate lookup and punch only run when the saved in/out state
                                // is "1"; otherwise the details screen opens at once.
                                if (SavedData.get(OutDuty.this, "in_and_out").equals("1")) {
                                    getGatesByLocation();
                                } else {
                                    startActivity(new Intent(OutDuty.this, OutDutyDetails.class));
                                    OutDuty.this.finish();
                                }
                            } else {
                                General.show(OutDuty.this, response.body().getResponseMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BasicResponse> call, Throwable t) {
                        GlobalToast.setNetworkError(OutDuty.this, t.getLocalizedMessage());
                        toast.error();
                    }
                });
    }

    /**
     * Finds the gate for the current coordinates and, if one is returned, punches with it.
     */
    private void getGatesByLocation() {
        toast.show();
        ApiInterface mApiInterface = ApiClient.getClient().create(ApiInterface.class);
        mApiInterface.listOfGatesByLoc(mLocation.getLatitude(), mLocation.getLongitude()).enqueue(new Callback<ListGatesModel>() {
            @Override
            public void onResponse(Call<ListGatesModel> call, Response<ListGatesModel> response) {
                toast.success();
                listGates.clear();
                // With no body, no punch is sent and the no-gates error is shown.
                if (response.body() != null) {
                    listGates.add(response.body());
                    inAndOutCall(false);
                } else {
                    General.show(OutDuty.this, getString(R.string.error_no_gates));
                }
            }

            @Override
            public void onFailure(Call<ListGatesModel> call, Throwable t) {
                GlobalToast.setNetworkError(OutDuty.this, t.getLocalizedMessage());
                toast.error();
            }
        });
    }

    /**
     * Punches the employee with the device id, the current fix, the gate's department and
     * location, and two geocoded strings, then saves a summary for the details screen.
     */
    @SuppressLint("HardwareIds")
    private void inAndOutCall(boolean isOutDuty) {
        toast.show();
        String userId = SavedData.get(this, "user_id");
        String fingerId = SavedData.get(this, "finger_id");
        // The device's Android ID is sent along with the punch as its device identifier.
        String deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        boolean isArabic = SavedData.get(this, "language").equals("ar");
        String language = isArabic ? "AR" : "EN";
        String geoLocationAddress = "";
        String geoLocation = "";
        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(this, Locale.getDefault());

        try {
            addresses = geocoder.getFromLocation(mLocation.getLatitude(), mLocation.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                // The feature name goes into "geoLocationAddress" and the full first address line
                // into "geoLocation", both with slashes replaced by dashes.
                geoLocationAddress = Objects.toString(addresses.get(0).getFeatureName(), "").replace("/", "-").replace("%2F", "-");
                geoLocation = Objects.toString(addresses.get(0).getAddressLine(0), "").replace("/", "-").replace("%2F", "-");
            }
        } catch (IOException ignored) {
        }

        int department = 0;
        int locationCode = 0;
        // If no gate record is present, the department and location code are sent as 0 and
        // locationName keeps its last value.
        if (!listGates.isEmpty()) {
            department = listGates.get(0).getDepartment();
            locationCode = listGates.get(0).getLocationCd();
            locationName = listGates.get(0).getLocationName();
        }

        HashMap<String, String> jsonObject = new HashMap<>();
        jsonObject.put("geoLocationAddress", geoLocationAddress);
        jsonObject.put("geoLocation", geoLocation);
        ApiInterface mApiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The punch type argument is 2, the same value as selectedType.
        mApiInterface.punchInOut(userId, fingerId, Config.COUNTRY_ID, 2, Config.READER_ID,
                deviceId, mLocation.getLatitude(), mLocation.getLongitude(),
                Config.APP_ID, Config.APP_VERSION_CODE, Config.APP_TYPE, department, locationCode, language, jsonObject).enqueue(new Callback<BasicResponse>() {
            @Override
            public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                toast.success();
                if (response.body() != null) {
                    if (response.body().getResponseCode() == 200) {
                        // Saves the punch type as the new in/out state; with selectedType 2 this
                        // stores "2", so the next status update skips the gate lookup.
                        SavedData.save(OutDuty.this, "in_and_out", String.valueOf(selectedType));
                        String currentDate = new SimpleDateFormat("ddMMyyyy", Locale.ENGLISH).format(new Date());
                        // 12-hour time with AM/PM, such as "3:05 PM", for the summary text; the
                        // date stays in the eight-digit day-month-year form used for "last_date".
                        String currentTime = new SimpleDateFormat("h:mm a", Locale.ENGLISH).format(new Date());
                        // With selectedType 2 the text is the "left at" string plus the time, then
                        // the location label and gate name, e.g. "left at" + "3:05 PM" + label +
                        // name.
                        String lastUpdate = (selectedType == 1 ? getString(R.string.enter_at) :
                                getString(R.string.left_at)) + currentTime;
                        lastUpdate = lastUpdate + getString(R.string.location) + locationName;
                        SavedData.save(OutDuty.this, "last_update", lastUpdate);
                        SavedData.save(OutDuty.this, "last_date", currentDate);
                        startActivity(new Intent(OutDuty.this, OutDutyDetails.class));
                        OutDuty.this.finish();
                    } else {
                        General.show(OutDuty.this, response.body().getResponseMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<BasicResponse> call, Throwable t) {
                GlobalToast.setNetworkError(OutDuty.this, t.getLocalizedMessage());
                toast.error();
            }
        });
    }

}
