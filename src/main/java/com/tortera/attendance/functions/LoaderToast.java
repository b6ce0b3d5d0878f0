/*
 * Adds one centred ProgressBar to the activity's android.R.id.content frame the first time show()
 * runs, and afterwards only toggles its visibility. The activity must already have its content
 * view set, and calls belong on the main thread because they touch views.
 */
package com.tortera.attendance.functions;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A spinning loader over the screen's content while a request runs. show() puts it up;
 * success() and error() take it down when the reply or the failure arrives.
 */
public class LoaderToast {
    private final Activity activity;
    private ProgressBar loader;

    public LoaderToast(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        // Created lazily, so a LoaderToast can be built before setContentView; later calls reuse
        // the same bar instead of stacking new ones.
        if (loader == null) {
            loader = new ProgressBar(activity);
            FrameLayout content = activity.findViewById(android.R.id.content);
            content.addView(loader, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        loader.setVisibility(View.VISIBLE);
    }

    public void success() {
        hide();
    }

    public void error() {
        hide();
    }

    private void hide() {
        // GONE rather than INVISIBLE, so the bar takes no space; a call before any show() does
        // nothing.
        if (loader != null) loader.setVisibility(View.GONE);
    }
}
