/*
 * Base for every screen test, run under Robolectric against a stub server that is rebuilt before
 * each test from a JSON data file, which a test may edit. Setup publishes the server address under
 * ApiClient.SERVER_SETTING, creates the Firebase provider once, fixes the device id and grants
 * permissions; teardown undoes each of these global settings. The helpers seed server records
 * through the same ApiInterface calls the app makes and seed local state through SavedData. They
 * also drive the main looper while server replies arrive on other threads. Any helper that calls
 * api() needs the server and its address in place first.
 */
package com.tortera.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import com.github.ajalt.reprint.core.Reprint;
import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tortera.attendance.functions.SavedData;
import com.tortera.attendance.network.ApiClient;
import com.tortera.attendance.network.ApiInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubserver.AttendanceServer;

/**
 * Runs the app under Robolectric against the server replacement in stubs/, started afresh from
 * its data file for every test. Android's own part is done here: the Firebase provider is created
 * and the location permission is granted.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /** Inside the radius of the data file's "Head Office Gate". */
    protected static final double OFFICE_LAT = 29.3760, OFFICE_LNG = 47.9775;
    /** About two kilometres from any gate. */
    protected static final double FAR_LAT = 29.3950, FAR_LNG = 47.9900;

    /**
     * Replaced on every startServer call; only the latest one is running.
     */
    protected AttendanceServer server;
    /**
     * The Robolectric application, used for saved data, system services and permissions.
     */
    protected Context context;

    @Before
    public void startServer() throws IOException {
        // The default run keeps the data file unchanged.
        startServer(data -> { });
    }

    /** Restarts the server with its data file changed by the given edit. */
    protected void startServer(Consumer<JsonObject> edit) throws IOException {
        // A test may call startServer again with an edit; the server started before the test is
        // stopped first, so only one runs.
        if (server != null) server.stop();
        // The data file defaults to a path relative to the working directory, and the system
        // property attendance.stub.data can point elsewhere.
        Path source = Paths.get(System.getProperty("attendance.stub.data", "stubs/server-data.json"));
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(source), StandardCharsets.UTF_8)).getAsJsonObject();
        // The edit runs on the parsed tree and the result goes to a fresh temp file, so the source
        // file is never changed and every test starts from the same data.
        edit.accept(data);
        Path file = Files.createTempFile("server-data", ".json");
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        server = new AttendanceServer(file);
        // The address returned by start is published for ApiClient, which is why this must happen
        // before any api() call.
        System.setProperty(ApiClient.SERVER_SETTING, server.start(0));
        context = RuntimeEnvironment.getApplication();
        // Firebase is set up only when no app exists yet; stopServer clears its instances, so each
        // test sets it up again.
        if (FirebaseApp.getApps(context).isEmpty()) Robolectric.setupContentProvider(FirebaseInitProvider.class);
        // A fixed Android id, so the phone looks like the same device in every test.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5e3a9c1f0b7d2468");
        // Granted up front so that location and fingerprint paths never stop at a permission
        // request.
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.USE_FINGERPRINT);
    }

    @After
    public void stopServer() {
        // Each line undoes global state set during a test: the server address, a fingerprint
        // reader installed by fingerReader, Firebase instances and an app locale switched by a
        // language test.
        server.stop();
        System.clearProperty(ApiClient.SERVER_SETTING);
        Reprint.useReader(null);
        FirebaseApp.clearInstancesForTest();
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList());
    }

    /** Whether a request whose path holds the given text reached the server. */
    protected boolean requested(String text) {
        // A plain substring match over every recorded request path, so SendPush matches any push
        // whatever its query.
        return server.requests().stream().anyMatch(request -> request.contains(text));
    }

    /** An entry (1) or exit (2) punch of a registered employee at the Head Office gate. */
    protected void punch(String empNo, int type) throws IOException {
        // Synchronous call at the office coordinates. The local in_and_out key then gets the same
        // type, so the phone agrees with the server as after a real punch.
        api().punchInOut(empNo, "Android-12345678", 1, type, 999, "device", OFFICE_LAT, OFFICE_LNG, "HRTA", 14,
                "ANDROID", 12, 3, "EN", new HashMap<>()).execute();
        save("in_and_out", String.valueOf(type));
    }

    /** Files an out-duty of the given job type on the server and returns its document number. */
    protected String fileOutduty(String empNo, String jobType, String hours, String place) throws IOException {
        HashMap<String, String> where = new HashMap<>();
        where.put("where", place);
        // The document number comes back as the reply's response message; the date and time are
        // fixed, so every out-duty filed here has the same start.
        return api().createRequest(empNo, 1, jobType, OFFICE_LAT, OFFICE_LNG, "01012026", "0900", "HRTA", 14,
                "ANDROID", hours, "EN", where).execute().body().getResponseMessage();
    }

    /** A message to the employee as the app sends one: a push to their saved token, kept as a notification. */
    protected void pushed(String toEmpNo, String fromName, String fromEmpNo, String message) throws IOException {
        // The token is always token-<empNo>, so a test can look for it in request paths. The send
        // goes through the mobile app client, not getClient.
        api().savePushToken("HRTA", "token-" + toEmpNo, "ANDROID", toEmpNo, "EN").execute();
        ApiClient.getClientMobileApp().create(ApiInterface.class)
                .sendNotification("token-" + toEmpNo, "ANDROID", message, fromName, fromEmpNo, "false").execute();
    }

    protected void save(String key, String value) {
        SavedData.save(context, key, value);
    }

    protected String saved(String key) {
        return SavedData.get(context, key);
    }

    /**
     * A new proxy on each call, used only with execute(), so calls block on the test thread.
     */
    protected ApiInterface api() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    /** An employee registered on the server and on this phone, as Register leaves one. */
    protected void registered(String empNo) throws IOException {
        // Server registration plus the saved keys the app checks for a registered phone; passcode
        // N means no passcode.
        api().register(empNo, "Android-12345678", 1, "Android", "device", 0, 0, "HRTA", 14, "ANDROID").execute();
        save("user_id", empNo);
        save("finger_id", "Android-12345678");
        save("passcode", "N");
    }

    /** Runs the main looper until the condition holds, while replies come from the server. */
    protected void await(BooleanSupplier condition) {
        // Polls for at most 8 seconds, idling 10 ms of looper time and sleeping 10 ms per round.
        // The sleep gives network threads time to post their replies. On timeout the message lists
        // the requests made and the latest toast.
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting; requests " + server.requests() + ", toast " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the requests in flight come back. */
    protected void settle() {
        // Unlike await, there is no condition: it always idles and sleeps for about 400 ms, for
        // cases where nothing visible marks the end.
        long end = System.currentTimeMillis() + 400;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected <T extends Activity> T start(Class<T> activityClass) {
        // setup() takes the activity through create, start and resume, then settle lets requests
        // fired at start come back.
        ActivityController<T> controller = Robolectric.buildActivity(activityClass).setup();
        settle();
        return controller.get();
    }

    protected <T extends Activity> T start(Intent intent, Class<T> activityClass) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        settle();
        return controller.get();
    }

    protected void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** A tap, then the looper idles so that the next tap is not debounced. */
    protected void click(View view) {
        // Refuses to tap a disabled view, so a test cannot do what a user could not.
        assertTrue("view is enabled", view.isEnabled());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the button, then starts the screen that the tap opened, as Android would. */
    protected <T extends Activity> T opened(Activity screen, int button, Class<T> activityClass) {
        click(screen, button);
        return startNextOf(screen, activityClass);
    }

    /** Starts the screen that the given one opened next, as Android would; it must be of that class. */
    protected <T extends Activity> T startNextOf(Activity screen, Class<T> activityClass) {
        // Reading the next started activity removes it from the queue, so nextStarted and
        // startNextOf cannot both see the same start.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // A missing start fails as a class-name mismatch against null instead of with a
        // NullPointerException.
        assertEquals(activityClass.getName(), intent == null ? null : intent.getComponent().getClassName());
        return start(intent, activityClass);
    }

    protected void awaitToast(String text) {
        await(() -> ShadowToast.showedToast(text));
    }

    protected boolean toastContains(String text) {
        String latest = ShadowToast.getTextOfLatestToast();
        return latest != null && latest.contains(text);
    }

    protected void setLocation(double latitude, double longitude) {
        // A GPS fix of 3 metres accuracy stamped now is delivered to listeners; the idle then runs
        // their callbacks on the main looper.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(3);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the PIN into the four fields of the open fingerprint dialog. */
    protected void typePin(String pin) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The PIN must have at least four characters: field i gets character i, so 1234 puts 1, 2,
        // 3 and 4 in the four fields.
        int[] fields = {R.id.et_field_one, R.id.et_field_two, R.id.et_field_three, R.id.et_field_four};
        for (int i = 0; i < 4; i++) {
            ((EditText) dialog.findViewById(fields[i])).setText(pin.substring(i, i + 1));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest dialog that holds a view with the given id, once one is showing. */
    protected Dialog awaitDialogWith(int id) {
        // The condition checks that the latest dialog exists, is showing and holds the view, since
        // earlier dialogs may still be recorded.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** A fingerprint reader whose next touch succeeds. */
    protected void fingerReader() {
        // Every authentication succeeds at once with code 0; stopServer removes this reader after
        // the test.
        Reprint.useReader(listener -> listener.onSuccess(0));
    }

    /**
     * Gives the class name of the next started screen, or null when none was started, and takes it
     * off the queue.
     */
    protected String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
