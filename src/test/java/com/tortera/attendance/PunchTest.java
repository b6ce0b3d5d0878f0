/*
 * Covers punching at a gate: the shift must be loaded, a fingerprint or PIN check comes first, and
 * then a popup confirms the coordinates before the gate lookup and the punch request.
 * mainWithShift waits until the main screen has the first shift and an enabled enter button, and
 * correctLocation confirms the popup. Outcomes are read from in_and_out ("1" entered, "2" left, ""
 * none), last_update, toasts and the recorded requests, and the cases cover refusals, location
 * off, a bare geocoder address and a late touch.
 */
package com.tortera.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.location.Address;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.github.ajalt.reprint.core.AuthenticationListener;
import com.github.ajalt.reprint.core.Reprint;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Punch in and out at a gate. */
public class PunchTest extends AppTestCase {

    /**
     * The passcode flag is saved before the screen starts, and it decides whether the check is a
     * fingerprint or a PIN.
     */
    private MainActivity mainWithShift(String empNo, String passcode) throws IOException {
        registered(empNo);
        save("passcode", passcode);
        MainActivity main = start(MainActivity.class);
        // Enter is usable only once firstShiftStart is saved, so tests clicking it sooner would
        // meet the no-shift case.
        await(() -> !saved("firstShiftStart").equals("") && main.findViewById(R.id.btn_enter).isEnabled());
        return main;
    }

    /** Confirms the location popup once it shows. */
    private void correctLocation() {
        click(awaitDialogWith(R.id.btn_correct).findViewById(R.id.btn_correct));
    }

    @Test
    public void enterAtTheGateWithTheFingerprintThenExit() throws IOException {
        // The reader is installed before the main screen starts, so the check dialog takes the
        // fingerprint route.
        fingerReader();
        MainActivity main = mainWithShift("1001", "N");
        setLocation(OFFICE_LAT, OFFICE_LNG);
        click(main, R.id.btn_enter);
        Dialog popup = awaitDialogWith(R.id.btn_correct);
        TextView coordinates = popup.findViewById(R.id.tv_geo);
        // The popup shows the fix as "lat, lng".
        assertEquals("29.376, 47.9775", coordinates.getText().toString());
        click(popup.findViewById(R.id.btn_refresh));
        setLocation(29.3761, OFFICE_LNG);
        // The first refresh still shows 29.376, and only the refresh after the move picks up
        // 29.3761.
        click(popup.findViewById(R.id.btn_refresh));
        assertEquals("29.3761, 47.9775", coordinates.getText().toString());
        click(popup.findViewById(R.id.btn_correct));
        await(() -> saved("in_and_out").equals("1"));
        // The punch carries the refreshed latitude 29.3761, so the request uses the last fix shown
        // in the popup.
        assertTrue(requested("punchinoutNewV4/1001/Android-12345678/1/1/999/5e3a9c1f0b7d2468/29.3761/47.9775/HRTA/14/ANDROID/12/3/EN"));
        assertTrue(saved("last_update").startsWith("Entered at "));
        // The gate's name from the gate lookup ends the last_update text.
        assertTrue(saved("last_update").endsWith(", Location: Head Office Gate"));
        // The same text is also shown as a toast.
        assertTrue(toastContains(saved("last_update")));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_exit).getVisibility());
        // After entering, exit replaces enter; after leaving, enter shows again.
        assertEquals(View.GONE, main.findViewById(R.id.btn_enter).getVisibility());

        click(main, R.id.btn_exit);
        correctLocation();
        await(() -> saved("in_and_out").equals("2"));
        assertTrue(saved("last_update").startsWith("Left at "));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_enter).getVisibility());
    }

    @Test
    public void passcodeEmployeePunchesWithThePinAndAWrongPinIsRefused() throws IOException {
        // Passcode "Y" gives a dialog with the PIN fields visible and the finger area gone.
        MainActivity main = mainWithShift("1002", "Y");
        save("pin_number", "4321");
        setLocation(OFFICE_LAT, OFFICE_LNG);
        click(main, R.id.btn_enter);
        Dialog pinDialog = awaitDialogWith(R.id.et_field_one);
        assertEquals(View.VISIBLE, pinDialog.findViewById(R.id.ll_pin_number).getVisibility());
        assertEquals(View.GONE, pinDialog.findViewById(R.id.ll_finger).getVisibility());

        typePin("1111");
        assertEquals("Invalid PIN Number!", ShadowToast.getTextOfLatestToast());
        assertTrue(pinDialog.isShowing());
        // A wrong PIN keeps the dialog open and stops before the gate lookup, so nothing reaches
        // the server.
        assertFalse(requested("gatesinfoByLatiLong"));

        typePin("4321");
        correctLocation();
        await(() -> saved("in_and_out").equals("1"));
        assertTrue(requested("punchinoutNewV4/1002/"));
    }

    @Test
    public void outsideEveryGateRadiusNothingIsSent() throws IOException {
        fingerReader();
        MainActivity main = mainWithShift("1001", "N");
        // The far fix lies outside every gate radius, so confirming the popup gives the
        // not-in-office toast.
        setLocation(FAR_LAT, FAR_LNG);
        click(main, R.id.btn_enter);
        correctLocation();
        assertEquals(main.getString(R.string.error_not_in_office), ShadowToast.getTextOfLatestToast());
        // settle() drains queued work, so a late punch would still be caught, and in_and_out stays
        // empty.
        settle();
        assertFalse(requested("punchinoutNewV4"));
        assertEquals("", saved("in_and_out"));
    }

    @Test
    public void withoutAShiftEnterIsRefused() throws IOException {
        fingerReader();
        // 1004 has no shift, so enter shows the HR toast and no dialog opens.
        registered("1004");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.btn_enter);
        assertEquals("Your Shift timing not available? Please Contact HR", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withLocationOffTheSettingsAlertIsShown() throws IOException {
        MainActivity main = mainWithShift("1001", "N");
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Both providers are turned off because the settings alert is expected only when neither
        // is on.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        click(main, R.id.btn_enter);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("GPS is not enabled. Do you want to go to settings menu?",
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void anAddressWithoutNamesStillPunches() throws IOException {
        fingerReader();
        MainActivity main = mainWithShift("1001", "N");
        // The geocoder answers one Address with no names, and the punch must still go through.
        shadowOf(main.geocoder).setFromLocation(Collections.singletonList(new Address(Locale.ENGLISH)));
        setLocation(OFFICE_LAT, OFFICE_LNG);
        click(main, R.id.btn_enter);
        correctLocation();
        await(() -> saved("in_and_out").equals("1"));
    }

    @Test
    public void aTouchAfterTheDialogWasClosedPassesNoCheck() throws IOException {
        List<AuthenticationListener> touches = new ArrayList<>();
        // The reader only collects the listener, so the test can report the touch later by hand.
        Reprint.useReader(touches::add);
        MainActivity main = mainWithShift("1001", "N");
        click(main, R.id.btn_enter);
        awaitDialogWith(R.id.ll_finger).cancel();
        // Idling the main looper runs the cancel's handlers before the late success arrives.
        shadowOf(Looper.getMainLooper()).idle();
        touches.get(0).onSuccess(0);
        // The extra second lets any delayed handling run, and isValid must still be false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(main.dFragment.isValid);
    }
}
