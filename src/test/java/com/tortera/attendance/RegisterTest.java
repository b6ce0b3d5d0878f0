/*
 * Covers registration on the Register screen: the fingerprint route, the PIN route when no reader
 * is present or the employee uses a passcode, and refusals for an empty or unknown number.
 * registerAs gives a location fix, types the number and taps register, and results are read from
 * saved preferences, requests, toasts, dialogs and the next started activity. The last test picks
 * Arabic, which saves the language and restarts the screen.
 */
package com.tortera.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.tortera.attendance.activity.Register;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Register, also with a passcode, and the language on the Register screen. */
public class RegisterTest extends AppTestCase {

    private Register registerAs(String empNo) {
        Register register = start(Register.class);
        // The fix is set before the tap because the registration request carries the coordinates.
        setLocation(OFFICE_LAT, OFFICE_LNG);
        ((EditText) register.findViewById(R.id.et_employee_id)).setText(empNo);
        click(register, R.id.btn_register);
        return register;
    }

    @Test
    public void fingerprintRegistrationSavesTheUserAndOpensTheMainScreen() {
        // With a reader, a finger_id starting "Android-" is saved and passcode stays "N".
        fingerReader();
        Register register = registerAs("1001");
        await(() -> saved("user_id").equals("1001"));
        assertTrue(saved("finger_id").startsWith("Android-"));
        assertEquals("N", saved("passcode"));
        // The path repeats the saved finger_id and the office fix 29.376, 47.9775.
        assertTrue(requested("registrationNew/1001/" + saved("finger_id") + "/1/Android/5e3a9c1f0b7d2468/29.376/47.9775/"));
        assertEquals(MainActivity.class.getName(), nextStarted(register));
        assertTrue(register.isFinishing());
        // The toast text is the title "Register" and the message on separate lines.
        awaitToast("Register\nRegistration completed");
    }

    @Test
    public void withoutAReaderRegistrationFetchesAPin() {
        // fingerReader() is not called, so after registering the app asks for a PIN with
        // generatePin in "EN".
        registerAs("1001");
        await(() -> !saved("pin_number").equals(""));
        assertTrue(requested("registrationNew/1001/"));
        assertTrue(requested("generatePin/1001/EN"));
    }

    @Test
    public void passcodeEmployeeGetsAPinShownInADialogWhoseOkOpensTheMainScreen() {
        Register register = registerAs("1002");
        await(() -> !saved("pin_number").equals(""));
        assertEquals("Y", saved("passcode"));
        // 1002 gets passcode "Y" and a four-digit PIN shown as the dialog title, and OK on the
        // dialog opens the main screen.
        assertTrue(saved("pin_number").matches("\\d{4}"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(saved("pin_number"), ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(MainActivity.class.getName(), nextStarted(register));
    }

    @Test
    public void emptyNumberIsRefusedWithoutARequest() {
        Register register = registerAs("");
        settle();
        assertEquals(register.getString(R.string.error_enter_employee), ShadowToast.getTextOfLatestToast());
        // checkPasscodeEnable is absent, so the empty number is refused before the first request.
        assertFalse(requested("checkPasscodeEnable"));
        assertNull(nextStarted(register));
    }

    @Test
    public void unknownEmployeeGetsTheServerErrorAndStaysUnregistered() {
        Register register = registerAs("9999");
        // The server's "Employee number not found" is shown, user_id stays empty and no screen
        // opens.
        awaitToast("Register\nEmployee number not found");
        assertEquals("", saved("user_id"));
        assertNull(nextStarted(register));
    }

    @Test
    public void arabicIsSavedHighlightedAndReopensTheScreenInArabic() {
        Register register = start(Register.class);
        click(register, R.id.btn_arabic);
        assertEquals("ar", saved("language"));
        Button arabic = register.findViewById(R.id.btn_arabic);
        // The chosen language button is painted with colorPrimary.
        assertEquals(ContextCompat.getColor(register, R.color.colorPrimary), ((ColorDrawable) arabic.getBackground()).getColor());
        // The screen restarts itself so the new language takes effect, and the old copy finishes.
        assertEquals(Register.class.getName(), nextStarted(register));
        assertTrue(register.isFinishing());

        Register reopened = registerAs("1002");
        // The restarted screen shows the Arabic label, and its PIN request is sent with "AR".
        assertEquals("تسجيل", ((Button) reopened.findViewById(R.id.btn_register)).getText().toString());
        await(() -> requested("generatePin/1002/AR"));
    }
}
