/*
 * Checks that Register offers an update dialog when the server reports appVersion 15, and shows
 * none when the reported version is left as it is.
 */
package com.tortera.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.TextView;

import com.tortera.attendance.activity.Register;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/** Update check. */
public class UpdateTest extends AppTestCase {

    @Test
    public void aNewerVersionIsOffered() throws IOException {
        startServer(data -> data.addProperty("appVersion", 15));
        start(Register.class);
        Dialog offer = awaitDialogWith(android.R.id.message);
        assertEquals("A new version of the app is available. Please update to continue.",
                ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void theSameVersionOffersNothing() {
        start(Register.class);
        // Waiting for the version request first makes the assertNull below run after the reply
        // could have opened a dialog, not before the call went out.
        await(() -> requested("getAppVersion/1/HRTA/ANDROID"));
        settle();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
