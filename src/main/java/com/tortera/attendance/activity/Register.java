/*
 * Registers an employee number with the server. The register button first asks the server whether
 * the employee uses a passcode. Passcode users, or devices without fingerprint hardware, register
 * at once and then get a PIN dialog; everyone else registers only after the fingerprint dialog
 * reports a valid match. The request carries a random finger id, the device's ANDROID_ID and the
 * latest fix the location base class delivered to mLocation. The isFingerWorking flag is shared by
 * these steps and picks the branch at each one. The language buttons save the choice and reopen
 * the screen in that locale.
 */
package com.tortera.attendance.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.os.LocaleListCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortera.attendance.MainActivity;
import com.tortera.attendance.R;
import com.tortera.attendance.configration.Config;
import com.tortera.attendance.fragments.FingerPrintListener;
import com.tortera.attendance.functions.General;
import com.tortera.attendance.functions.LoaderToast;
import com.tortera.attendance.functions.SavedData;
import com.tortera.attendance.helper.GlobalToast;
import com.tortera.attendance.helper.LocationPresenter;
import com.tortera.attendance.helper.UpdateHelper;
import com.tortera.attendance.model.BasicResponse;
import com.tortera.attendance.network.ApiClient;
import com.tortera.attendance.network.ApiInterface;
import com.github.ajalt.reprint.core.Reprint;
import com.yayandroid.locationmanager.base.LocationBaseActivity;
import com.yayandroid.locationmanager.configuration.DefaultProviderConfiguration;
import com.yayandroid.locationmanager.configuration.GooglePlayServicesConfiguration;
import com.yayandroid.locationmanager.configuration.LocationConfiguration;
import com.yayandroid.locationmanager.configuration.PermissionConfiguration;

import java.security.SecureRandom;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The location base class drives permission prompts and location callbacks from
 * getLocationConfiguration once getLocation is called.
 */
public class Register extends LocationBaseActivity {

    @BindView(R.id.et_employee_id)
    EditText etEmployeeId;

    /**
     * Set when the settings dialog opens and never reset here, so goToSettingsPage shows it at
     * most once per instance.
     */
    boolean isDialogShowing = false;
    /**
     * Latest fix from onLocationChanged; it stays null until the first one arrives, and
     * registerUser then sends 0 for both coordinates.
     */
    Location mLocation;

    @BindView(R.id.btn_english)
    Button btnEnglish;

    @BindView(R.id.btn_arabic)
    Button btnArabic;

    private LocationPresenter locationPresenter;

    LoaderToast toast;

    /**
     * Set from hardware presence in onCreate, then overwritten by checkPasscode: false for
     * passcode users. It chooses between the fingerprint dialog and direct registration, and
     * between the PIN step and going straight to MainActivity.
     */
    boolean isFingerWorking = true;

    private static final SecureRandom SECURE_RANDOM = new SecureRandom();

    /**
     * Uniform integer in min..max inclusive; the +1 makes max reachable. For 11111111..99999999
     * the bound is 88888889, so results run from 11111111 + 0 to 11111111 + 88888888 = 99999999.
     * Needs max >= min and the span to fit in an int.
     */
    private static int secureRandInt(int min, int max) {
        return min + SECURE_RANDOM.nextInt(max - min + 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window styling is done before super.onCreate. setStatusBarColor exists only from API 21.
        // A transparent status bar lets the window background drawable show behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            Drawable background = ContextCompat.getDrawable(this, R.drawable.action_bar_bg);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        // Reprint reports whether fingerprint hardware exists; checkPasscode reads it again before
        // showing the dialog.
        isFingerWorking = Reprint.isHardwarePresent();

        // One loader is shared by every network call: each call runs show() and ends with
        // success() or error() in its callback.
        toast = new LoaderToast(this);


        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // A two-colour gradient, running left to right, becomes the action bar background;
            // elevation 0 removes the shadow beneath it.
            GradientDrawable gd = new GradientDrawable();
            gd.setColors(new int[]{Color.parseColor("#00B09A"), Color.parseColor("#95C93E")});
            gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            gd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            gd.setShape(GradientDrawable.RECTANGLE);
            actionBar.setBackgroundDrawable(gd);
            actionBar.setElevation(0);
        }

        // The presenter must exist before getLocation(), because onLocationChanged forwards every
        // fix to it.
        locationPresenter = new LocationPresenter();
        getLocation();

        // Highlights the button of the stored language; selectButton calls equals on the value, so
        // it must not be null here.
        selectButton(SavedData.get(this, "language"));

        new UpdateHelper(this).checkForUpdate();
    }

    @Override
    public LocationConfiguration getLocationConfiguration() {
        // Asks for location permission with a rationale and prefers Google Play Services. It falls
        // back to the platform providers and prompts to enable services and location settings.
        // Keeps tracking, so onLocationChanged fires on every update and not only on the first.
        // Platform providers accept a fix with accuracy within 5.0 that is at most 2000 ms old,
        // and request updates every 2000 ms with no minimum distance.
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
                        .setWaitPeriod(2000)
                        .build())
                .useDefaultProviders(new DefaultProviderConfiguration.Builder()
                        .requiredTimeInterval(2000)
                        .requiredDistanceInterval(0)
                        .acceptableAccuracy(5.0f)
                        .acceptableTimePeriod(2000)
                        .gpsMessage("Would you mind to turn GPS on?")
                        .build())
                .keepTracking(true)
                .build();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Kept for registerUser, which reads latitude and longitude when it builds the request.
        mLocation = location;
        locationPresenter.onLocationChanged(location);
    }

    @Override
    public void onLocationFailed(int type) {
        General.showError(this, type);
    }

    private void showFingerDialog() {
        // Without hardware the dialog is skipped and registration runs at once.
        if (isFingerWorking) {
            final FragmentManager fm = getSupportFragmentManager();
            FingerPrintListener fingerDialog = new FingerPrintListener();
            fingerDialog.setCancelable(true);
            fingerDialog.setDismissListener(new FingerPrintListener.OnDismissListener() {
                @Override
                public void onDismiss(FingerPrintListener dialog) {
                    // Only a dismissal carrying a valid fingerprint registers; cancelling the
                    // dialog leaves the screen as it was.
                    if (dialog.isValid) {
                        registerUser();
                    }
                }
            });
            fingerDialog.show(fm, "FingerPrint3");
        } else registerUser();
    }

    /**
     * Fetches a PIN for the typed employee number, saves it as pin_number and shows it in a dialog
     * whose Ok button opens MainActivity.
     */
    private void getPin() {
        toast.show();
        String employeeID = etEmployeeId.getText().toString();

        String lang = SavedData.get(this, "language");
        // Saved language ar gives AR; en or any other value gives EN.
        String code = lang.equals("ar") ? "AR" : "EN";
        ApiClient.getClient().create(ApiInterface.class).generatePin(employeeID, code).enqueue(new Callback<BasicResponse>() {
            @Override
            public void onResponse(@NonNull Call<BasicResponse> call, @NonNull Response<BasicResponse> response) {
                // The loader closes as success for any HTTP response; a null body then shows
                // nothing further.
                toast.success();
                if (response.body() != null) {
                    // The code inside the body, not the HTTP status, decides success; other codes
                    // show the server's English message as an error.
                    if (response.body().getResponseCode() == 200) {
                        String pinNumber = response.body().getToken();
                        SavedData.save(Register.this, "pin_number", pinNumber);

                        // Message shown under the PIN: the English one, replaced by the Arabic one
                        // when the server sent it and either the device or the saved language is
                        // ar.
                        String error = response.body().getResponseMessage();
                        if (response.body().getResponseMessageAr() != null) {
                            if (Locale.getDefault().getLanguage().equals("ar") || SavedData.get(Register.this, "language").equals("ar")) {
                                error = response.body().getResponseMessageAr();
                            }
                        }
                        showPINNumber(pinNumber, error);
                    } else {
                        GlobalToast.setErrorMessage(Register.this, response.body().getResponseMessage());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BasicResponse> call, @NonNull Throwable t) {
                GlobalToast.setNetworkError(Register.this, t.getLocalizedMessage());
                toast.error();
            }
        });
    }

    /**
     * Builds the dialog on the UI thread because it is called from a network callback. It is
     * skipped when the activity is finishing, since a dialog cannot attach to a closing window. It
     * is not cancelable, so only Ok closes it.
     */
    private void showPINNumber(String title, String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    new AlertDialog.Builder(Register.this)
                            .setTitle(title)
                            .setMessage(message)
                            .setCancelable(false)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                                    finish();
                                }
                            })
                            .show();
                }
            }
        });
    }


    /**
     * Sends the registration. On code 200 it saves user_id and finger_id and continues to the PIN
     * step or MainActivity. Any response with a body also shows the server message, whether
     * registration succeeded or not.
     */
    private void registerUser() {
        toast.show();
        String employeeID = etEmployeeId.getText().toString();
        // A fresh random id per attempt, for example Android-48213907; it is stored as finger_id
        // only after the server accepts it.
        String fingerID = "Android-" + secureRandInt(11111111, 99999999);
        String authType = "Android";
        // Per-device identifier from the platform's secure settings.
        String deviceID = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        double lat = mLocation == null ? 0 : mLocation.getLatitude();
        double lng = mLocation == null ? 0 : mLocation.getLongitude();

        ApiClient.getClient().create(ApiInterface.class)
                .register(employeeID, fingerID, Config.COUNTRY_ID, authType, deviceID, lat, lng, Config.APP_ID, Config.APP_VERSION_CODE, Config.APP_TYPE)
                .enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<BasicResponse> call, @NonNull Response<BasicResponse> response) {
                        toast.success();
                        if (response != null) {
                            if (response.body() != null) {
                                if (response.body().getResponseCode() == 200) {
                                    SavedData.save(Register.this, "user_id", employeeID);
                                    SavedData.save(Register.this, "finger_id", fingerID);
                                    // A token saved before registration went without the employee
                                    // number; dropping it makes MainActivity send it again.
                                    SavedData.remove(Register.this, "push_token");

                                    // Users without the fingerprint path, because they lack
                                    // hardware or use a passcode, get a PIN first; the PIN dialog
                                    // then opens MainActivity.
                                    if (!isFingerWorking) {
                                        getPin();
                                    } else {
                                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                                        finish();
                                    }
                                }

                                // Arabic message when present and either the device or the saved
                                // language is ar; otherwise English.
                                if (response.body().getResponseMessageAr() != null) {
                                    if (Locale.getDefault().getLanguage().equals("ar") || SavedData.get(Register.this, "language").equals("ar")) {
                                        show(response.body().getResponseMessageAr());
                                    } else {
                                        show(response.body().getResponseMessage());
                                    }
                                } else {
                                    show(response.body().getResponseMessage());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<BasicResponse> call, @NonNull Throwable t) {
                        GlobalToast.setNetworkError(Register.this, t.getLocalizedMessage());
                        toast.error();
                    }
                });
    }

    private void show(String message) {
        GlobalToast.showMessage(this, "Register", message, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean granted;
        // An empty grantResults, as when the request is interrupted, is treated as granted.
        if (grantResults.length > 0) {
            granted = true;
            for (int result : grantResults)
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
        } else granted = true;
        // Becomes false when any denied permission can no longer be asked for (no rationale to
        // show and still not granted); the settings dialog then opens instead of the app quitting.
        boolean dontAsk = true;
        if (!granted)
            for (String permission : permissions) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                        goToSettingsPage();
                        dontAsk = false;
                    }
                }

            }
        // Denied but still askable: the screen closes and the process is killed, so the app does
        // not continue without the permission.
        if (!granted && dontAsk) {
            this.finish();
            super.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        // Passed to the superclass so its permission handling also sees the result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public boolean isPermissionGranted() {
        // From API 23 the fingerprint permission is checked at runtime. If it is missing, the
        // request starts with code 1 and false is returned, so the register click stops and the
        // user must tap again after granting. Before API 23 this method returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (checkSelfPermission(Manifest.permission.USE_FINGERPRINT)
                        == PackageManager.PERMISSION_GRANTED) {
                    return true;
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.USE_FINGERPRINT}, 1);
                    return false;
                }
            } catch (Exception e) {
                // Any exception from the check counts as granted.
                return true;
            }
        } else {
            return true;
        }
    }

    private void goToSettingsPage() {
        // Guard against stacking several dialogs when several permissions are blocked in one
        // result.
        if (isDialogShowing) return;
        isDialogShowing = true;
        new AlertDialog.Builder(this)
                .setTitle("Permissions Required")
                .setMessage("You have forcefully denied some of the required permissions " +
                        "for this action. " +
                        "Please open settings, go to permissions and allow them.")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Settings closes this screen and opens the app's details page in a new
                        // task; Cancel kills the process.
                        finish();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }).setCancelable(true).create().show();
    }

    private void selectButton(String lang) {
        // Any value other than ar highlights English.
        if (lang.equals("ar")) {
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
        SavedData.save(this, "language", lang);

        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // Applies the locale to the current resources at once, in addition to the application-wide
        // setting below.
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);

        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(lang));

        // Starts this activity again with its original intent so the layout reloads in the new
        // language, and closes this copy.
        Intent refresh = getIntent();
        startActivity(refresh);
        finish();
    }

    @OnClick({R.id.btn_register, R.id.btn_english, R.id.btn_arabic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                // An empty number shows an error and a missing permission returns silently, since
                // isPermissionGranted has already requested it. Because || short-circuits, the
                // permission is checked only once a number is entered.
                if (etEmployeeId.getText().toString().equals("") || !isPermissionGranted()) {
                    if (etEmployeeId.getText().toString().equals(""))
                        General.show(this, getString(R.string.error_enter_employee));
                    return;
                }

                // checkPasscode only enqueues its request, so the keyboard hides at once while the
                // answer is pending.
                checkPasscode();
                General.hideKeyboard(this);
                break;
            case R.id.btn_english:
                selectButton("en");
                setLocale("en");
                break;
            case R.id.btn_arabic:
                selectButton("ar");
                setLocale("ar");
                break;
        }
    }

    /**
     * Asks the server whether this employee uses a passcode, then routes to the matching
     * registration path and saves the answer as passcode Y or N.
     */
    private void checkPasscode() {
        toast.show();
        String employeeID = etEmployeeId.getText().toString();
        ApiClient.getClient().create(ApiInterface.class).checkPasscodeEnable(employeeID).enqueue(new Callback<BasicResponse>() {
            @Override
            public void onResponse(@NonNull Call<BasicResponse> call, @NonNull Response<BasicResponse> response) {
                toast.success();
                if (response.body() != null) {
                    // Message Y leads to isFingerWorking false, then registerUser, then getPin.
                    // Any other message takes the fingerprint path when hardware exists. The
                    // message must not be null here.
                    if (response.body().getResponseMessage().equals("Y")) {
                        isFingerWorking = false;
                        registerUser();
                        // registerUser only enqueues, so the passcode flag is saved before its
                        // response arrives.
                        SavedData.save(Register.this, "passcode", "Y");
                    } else {
                        isFingerWorking = Reprint.isHardwarePresent();
                        showFingerDialog();
                        SavedData.save(Register.this, "passcode", "N");
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BasicResponse> call, @NonNull Throwable t) {
                GlobalToast.setNetworkError(Register.this, t.getLocalizedMessage());
                toast.error();
            }
        });
    }
}
