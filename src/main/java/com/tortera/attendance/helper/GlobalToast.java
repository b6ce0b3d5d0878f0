/*
 * Static wrappers over Toast.makeText. setNetworkError prefixes the message and shows it as a long
 * toast through setErrorMessage, and showMessage joins the title and message on two lines.
 */
package com.tortera.attendance.helper;

import android.content.Context;
import android.widget.Toast;

/**
 * Messages shown to the user as toasts: errors, network failures, and a titled message.
 */
public class GlobalToast {

    public static void setErrorMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void setNetworkError(Context context, String message) {
        // A null message shows as "Network error: null", because string concatenation prints null.
        setErrorMessage(context, "Network error: " + message);
    }

    /**
     * type 1 is a success message, shown for longer; any other type is shown briefly.
     */
    public static void showMessage(Context context, String title, String message, int type) {
        // For example, the title "Success" and the message "Out-duty saved" give the text
        // "Success\nOut-duty saved".
        Toast.makeText(context, title + "\n" + message, type == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
