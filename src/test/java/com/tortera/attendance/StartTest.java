/*
 * Checks that starting MainActivity with nothing set up starts Register and IntroActivity, in
 * either order, since the next two started class names are compared as sets.
 */
package com.tortera.attendance;

import static org.junit.Assert.assertEquals;

import com.tortera.attendance.activity.IntroActivity;
import com.tortera.attendance.activity.Register;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

public class StartTest extends AppTestCase {

    @Test
    public void newUserIsSentToRegisterWithTheIntroInFront() {
        MainActivity main = start(MainActivity.class);
        assertEquals(new HashSet<>(Arrays.asList(Register.class.getName(), IntroActivity.class.getName())),
                new HashSet<>(Arrays.asList(nextStarted(main), nextStarted(main))));
    }
}
