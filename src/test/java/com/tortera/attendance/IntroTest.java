/*
 * Tests the five-step intro walkthrough, whose next and previous buttons change the step text. The
 * previous button is hidden on the first step, and the close button shows only on the last step.
 * Close and skip both finish the screen.
 */
package com.tortera.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.tortera.attendance.activity.IntroActivity;

import org.junit.Test;

/** Intro walkthrough. */
public class IntroTest extends AppTestCase {

    private String text(IntroActivity intro, int id) {
        return ((TextView) intro.findViewById(id)).getText().toString();
    }

    @Test
    public void fiveStepsWithNextAndPreviousThenCloseLeaves() {
        IntroActivity intro = start(IntroActivity.class);
        assertEquals("Enter your employee number and click 'Register' button", text(intro, R.id.tv_intro_desc));
        assertEquals(View.INVISIBLE, intro.findViewById(R.id.btn_previous).getVisibility());
        // Two taps of next reach the third step.
        click(intro, R.id.btn_next);
        click(intro, R.id.btn_next);
        assertEquals("Press 'ENTER' when enter office. You can't use this outside office.", text(intro, R.id.tv_intro_desc));
        click(intro, R.id.btn_previous);
        assertEquals("Authenticate with your finger or face to complete registration process", text(intro, R.id.tv_intro_desc));
        click(intro, R.id.btn_next);
        assertEquals("Press 'ENTER' when enter office. You can't use this outside office.", text(intro, R.id.tv_intro_desc));
        // Two more taps reach the fifth and last step, where the step label changes to
        // getting_started.
        click(intro, R.id.btn_next);
        click(intro, R.id.btn_next);
        assertEquals("Okay! You are ready to use this app. Press 'Close' to register.", text(intro, R.id.tv_intro_desc));
        assertEquals(intro.getString(R.string.getting_started), text(intro, R.id.tv_step));
        assertEquals(View.VISIBLE, intro.findViewById(R.id.btn_intro_close).getVisibility());

        // Leaving the last step removes close from the layout (GONE), while previous on the first
        // step only becomes INVISIBLE.
        click(intro, R.id.btn_previous);
        assertEquals("Press 'EXIT' when you leave office. You can't use this outside office.", text(intro, R.id.tv_intro_desc));
        assertEquals(View.GONE, intro.findViewById(R.id.btn_intro_close).getVisibility());
        click(intro, R.id.btn_next);
        click(intro, R.id.btn_intro_close);
        assertTrue(intro.isFinishing());
    }

    @Test
    public void previousBackToTheFirstStepHidesItself() {
        IntroActivity intro = start(IntroActivity.class);
        click(intro, R.id.btn_next);
        // Going back to the first step hides previous again, and next still reaches step two.
        click(intro, R.id.btn_previous);
        assertEquals("Enter your employee number and click 'Register' button", text(intro, R.id.tv_intro_desc));
        assertEquals(View.INVISIBLE, intro.findViewById(R.id.btn_previous).getVisibility());
        click(intro, R.id.btn_next);
        assertEquals("Authenticate with your finger or face to complete registration process", text(intro, R.id.tv_intro_desc));
    }

    @Test
    public void skipLeavesAtOnce() {
        IntroActivity intro = start(IntroActivity.class);
        click(intro, R.id.btn_skip);
        assertTrue(intro.isFinishing());
    }
}
