/*
 * Static helpers for an Activity: hiding or showing the soft keyboard, drawing a random integer in
 * an inclusive range, and turning numeric error codes into messages. showError picks the text for
 * a code and hands it to show, which passes it to GlobalToast.setErrorMessage.
 */
package com.tortera.attendance.functions;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tortera.attendance.helper.GlobalToast;

import java.util.Random;

public class General {
    /**
     * The window token comes from the focused view, so nothing is hidden when no view has focus.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state, so calling this while the keyboard is already
        // showing can hide it instead.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static int randInt(int min, int max) {
        Random rand = new Random();
        // Both ends are inclusive: min 3, max 5 gives nextInt(3), which is 0..2, plus 3, so 3..5.
        // If max is below min, the bound is zero or negative and nextInt throws
        // IllegalArgumentException.
        return rand.nextInt((max - min) + 1) + min;
    }

    public static void showError(Context context, int errorCode) {
        // Only -1 and 1 through 9 have messages; any other code, including 0, shows nothing.
        switch (errorCode)  {
            case -1: {
                General.show(context, "Ops! Something went wrong!");
                break;

            }
            case 1:{
                General.show(context, "Couldn't get location, and timeout!");
                break;
            }
            case 2:{
                General.show(context, "Couldn't get location, because user didn't give permission!");
                break;
            }
            case 3: {
                General.show(context, "Couldn't get location, because network is not accessible!");
                break;
            }
            case 4: {
                General.show(context, "Couldn't get location, because Google Play Services not available!");
                break;
            }
            case 5: {
                General.show(context, "Couldn't get location, because Google Play Services connection failed!");
                break;
            }
            case 6: {
                General.show(context, "Couldn't display settingsApi dialog!");
                break;
            }
            case 7: {
                General.show(context, "Couldn't get location, because user didn't activate providers via settingsApi!");
                break;
            }
            case 8: {
                General.show(context, "Couldn't get location, because in the process view was detached!");
                break;
            }
            case 9: {
                General.show(context, "Couldn't get location, because view wasn't sufficient enough to fulfill given configuration!");
                break;
            }
        }
    }

    /**
     * Every message from showError goes through here, so any error text is displayed with
     * GlobalToast.
     */
    public static void show(Context mContext, String errorMessage) {
        GlobalToast.setErrorMessage(mContext, errorMessage);
    }
}
