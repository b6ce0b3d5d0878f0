/*
 * Checks when the Firebase push token is saved and sent with createOrUpdateNotifV1: on a new
 * token, after a later registration, not again when it is unchanged, and at once from the
 * messaging service. Each test gets a static FirebaseMessaging mock that answers "token-1001" and
 * subscribes to "news", and the mock is closed after every test.
 */
package com.tortera.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.google.android.gms.tasks.Tasks;
import android.widget.EditText;

import com.google.firebase.messaging.FirebaseMessaging;
import com.tortera.attendance.activity.Register;
import com.tortera.attendance.fcm.FCMService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.robolectric.Robolectric;

import java.io.IOException;

/**
 * Push token upload. Firebase's own service can't be reached here, so FirebaseMessaging is
 * made to answer a token.
 */
public class PushTokenTest extends AppTestCase {
    /**
     * Mockito allows only one static mock per class on a thread, so closeMock must run after every
     * test before answerAToken opens the next one.
     */
    private MockedStatic<FirebaseMessaging> messaging;

    @Before
    public void answerAToken() {
        FirebaseMessaging instance = mock(FirebaseMessaging.class);
        // Tasks.forResult gives already finished tasks, so the app's listeners receive the token
        // with no real Firebase call.
        when(instance.getToken()).thenReturn(Tasks.forResult("token-1001"));
        when(instance.subscribeToTopic("news")).thenReturn(Tasks.forResult(null));
        messaging = Mockito.mockStatic(FirebaseMessaging.class);
        messaging.when(FirebaseMessaging::getInstance).thenReturn(instance);
    }

    @After
    public void closeMock() {
        messaging.close();
    }

    @Test
    public void aNewTokenIsSavedAndSentWithTheLanguage() throws IOException {
        registered("1001");
        save("language", "ar");
        start(MainActivity.class);
        // Saved language "ar" is sent as "AR" after the employee number.
        await(() -> requested("createOrUpdateNotifV1/HRTA/token-1001/ANDROID/1001/AR"));
        assertEquals("token-1001", saved("push_token"));
    }

    @Test
    public void aTokenSavedBeforeRegistrationIsSentWithTheEmployeeNumberAfterIt() {
        // With no one registered, the token is still saved locally.
        start(MainActivity.class);
        await(() -> saved("push_token").equals("token-1001"));
        fingerReader();
        Register register = start(Register.class);
        ((EditText) register.findViewById(R.id.et_employee_id)).setText("1001");
        click(register, R.id.btn_register);
        await(() -> saved("user_id").equals("1001"));
        start(MainActivity.class);
        // The next main screen after registration sends the saved token with 1001 and the default
        // "EN".
        await(() -> requested("createOrUpdateNotifV1/HRTA/token-1001/ANDROID/1001/EN"));
    }

    @Test
    public void theSameTokenIsNotSentAgain() throws IOException {
        registered("1001");
        // The stored token already equals the one answered, so nothing is sent.
        save("push_token", "token-1001");
        start(MainActivity.class);
        settle();
        assertFalse(requested("createOrUpdateNotifV1"));
    }

    @Test
    public void aRefreshedTokenIsSentAtOnce() throws IOException {
        registered("1001");
        // onNewToken saves the token and sends it straight away, with no main screen started.
        Robolectric.setupService(FCMService.class).onNewToken("token-2");
        assertEquals("token-2", saved("push_token"));
        await(() -> requested("createOrUpdateNotifV1/HRTA/token-2/ANDROID/1001/EN"));
    }
}
