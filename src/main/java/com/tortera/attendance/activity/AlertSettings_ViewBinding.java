/*
 * Wires the AlertSettings screen to its layout. The constructor looks up every spinner, layout and
 * button by id, stores each in the target's fields, and attaches click listeners that forward to
 * the target's onViewClicked handlers. The four clicked views are also kept here, so unbind can
 * remove their listeners after it has cleared the target's fields. The constructor must run once
 * the target's content view is in place, since every lookup is required. unbind may succeed only
 * once per binding.
 */
package com.tortera.attendance.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortera.attendance.R;

public class AlertSettings_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a second unbind is detected.
     */
    private AlertSettings target;

    /**
     * Kept so unbind can detach the listeners. The two apply buttons have no field on the target,
     * so these references are the only handle on them.
     */
    private View btnFirstShiftView;
    private View btnSecondShiftView;
    private View btnApplyView;
    private View btnSecondApplyView;

    public AlertSettings_ViewBinding(AlertSettings target) {
        // Uses the window's decor view as the root, so every id below is searched across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Butter Knife's required lookups throw an IllegalStateException, naming the description
     * string, when an id is not found. castView throws when the view has the wrong type. A layout
     * missing any of these ids therefore fails here rather than later with a null field.
     */
    public AlertSettings_ViewBinding(final AlertSettings target, View source) {
        this.target = target;

        // The second-shift block further down mirrors this first-shift block id for id, each id
        // with a spinnerSecond prefix.
        target.spinnerStart = Utils.findRequiredViewAsType(source, R.id.spinner_start, "field 'spinnerStart'", Spinner.class);
        target.spinnerEnd = Utils.findRequiredViewAsType(source, R.id.spinner_end, "field 'spinnerEnd'", Spinner.class);
        target.spinner0 = Utils.findRequiredViewAsType(source, R.id.spinner_0, "field 'spinner0'", Spinner.class);
        target.spinner1 = Utils.findRequiredViewAsType(source, R.id.spinner_1, "field 'spinner1'", Spinner.class);
        target.spinner2 = Utils.findRequiredViewAsType(source, R.id.spinner_2, "field 'spinner2'", Spinner.class);
        target.spinner3 = Utils.findRequiredViewAsType(source, R.id.spinner_3, "field 'spinner3'", Spinner.class);
        target.spinner4 = Utils.findRequiredViewAsType(source, R.id.spinner_4, "field 'spinner4'", Spinner.class);
        target.spinner5 = Utils.findRequiredViewAsType(source, R.id.spinner_5, "field 'spinner5'", Spinner.class);
        target.spinner6 = Utils.findRequiredViewAsType(source, R.id.spinner_6, "field 'spinner6'", Spinner.class);
        target.spinner7 = Utils.findRequiredViewAsType(source, R.id.spinner_7, "field 'spinner7'", Spinner.class);
        target.spinner8 = Utils.findRequiredViewAsType(source, R.id.spinner_8, "field 'spinner8'", Spinner.class);
        target.spinner9 = Utils.findRequiredViewAsType(source, R.id.spinner_9, "field 'spinner9'", Spinner.class);
        target.spinner10 = Utils.findRequiredViewAsType(source, R.id.spinner_10, "field 'spinner10'", Spinner.class);
        target.spinner11 = Utils.findRequiredViewAsType(source, R.id.spinner_11, "field 'spinner11'", Spinner.class);
        target.spinner12 = Utils.findRequiredViewAsType(source, R.id.spinner_12, "field 'spinner12'", Spinner.class);
        target.spinner13 = Utils.findRequiredViewAsType(source, R.id.spinner_13, "field 'spinner13'", Spinner.class);
        target.llShiftBtns = Utils.findRequiredViewAsType(source, R.id.ll_shift_btns, "field 'llShiftBtns'", LinearLayout.class);
        target.listFirstShift = Utils.findRequiredViewAsType(source, R.id.list_first_shift, "field 'listFirstShift'", LinearLayout.class);
        target.listSecondShift = Utils.findRequiredViewAsType(source, R.id.list_second_shift, "field 'listSecondShift'", LinearLayout.class);
        target.spinnerSecondStart = Utils.findRequiredViewAsType(source, R.id.spinnerSecond_start, "field 'spinnerSecondStart'", Spinner.class);
        target.spinnerSecondEnd = Utils.findRequiredViewAsType(source, R.id.spinnerSecond_end, "field 'spinnerSecondEnd'", Spinner.class);
        target.spinnerSecond0 = Utils.findRequiredViewAsType(source, R.id.spinnerSecond_0, "field 'spinnerSecond0'", Spinner.class);
        target.spinnerSecond1 = Utils.findRequiredViewAsType(source, R.id.spinnerSecond_1, "field 'spinnerSecond1'", Spinner.class);
        target.spinnerSecond2 = Utils.findRequiredViewAsType(source, R.id.spinnerSecond_2, "field 'spinnerSecond2'", Spinner.class);
        target.spinnerSecond3 = Utils.findRequiredViewAsType(source, R.id.spinnerSecond_3, "field 'spinnerSecond3'", Spinner.class);
        target.spinnerSecond4 = Utils.findRequiredViewAsType(source, R.id.spinnerSecond_4, "field 'spinnerSecond4'", Spinner.class);
        target.spinnerSecond5 = Utils.findRequiredViewAsType(source, R.id.spinnerSecond_5, "field 'spinnerSecond5'", Spinner.class);
        target.spinnerSecond6 = Utils.findRequiredViewAsType(source, R.id.spinnerSecond_6, "field 'spinnerSecond6'", Spinner.class);
        target.spinnerSecond7 = Utils.findRequiredViewAsType(source, R.id.spinnerSecond_7, "field 'spinnerSecond7'", Spinner.class);
        target.spinnerSecond8 = Utils.findRequiredViewAsType(source, R.id.spinnerSecond_8, "field 'spinnerSecond8'", Spinner.class);
        target.spinnerSecond9 = Utils.findRequiredViewAsType(source, R.id.spinnerSecond_9, "field 'spinnerSecond9'", Spinner.class);
        target.spinnerSecond10 = Utils.findRequiredViewAsType(source, R.id.spinnerSecond_10, "field 'spinnerSecond10'", Spinner.class);
        target.spinnerSecond11 = Utils.findRequiredViewAsType(source, R.id.spinnerSecond_11, "field 'spinnerSecond11'", Spinner.class);
        target.spinnerSecond12 = Utils.findRequiredViewAsType(source, R.id.spinnerSecond_12, "field 'spinnerSecond12'", Spinner.class);
        target.spinnerSecond13 = Utils.findRequiredViewAsType(source, R.id.spinnerSecond_13, "field 'spinnerSecond13'", Spinner.class);
        // Buttons that are both fields and click targets are found once as plain views and cast
        // for the field, and that same view gets the listener.
        View view = Utils.findRequiredView(source, R.id.btn_first_shift, "field 'btnFirstShift' and method 'onViewClicked'");
        target.btnFirstShift = Utils.castView(view, R.id.btn_first_shift, "field 'btnFirstShift'", Button.class);
        btnFirstShiftView = view;
        // DebouncingOnClickListener ignores further clicks until its reset is posted, so a quick
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_second_shift, "field 'btnSecondShift' and method 'onViewClicked'");
        target.btnSecondShift = Utils.castView(view, R.id.btn_second_shift, "field 'btnSecondShift'", Button.class);
        btnSecondShiftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This button is a click target only, and no field on the target is set for it.
        view = Utils.findRequiredView(source, R.id.btn_apply, "method 'onViewClicked' and method 'onViewClicked'");
        btnApplyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Each click runs both overloads, the no-argument one first and then the one given
                // the clicked view. That is the order in which the target sees them.
                target.onViewClicked();
               target.onViewClicked(v);
            }
        });
        // The second-shift apply button only calls the View overload.
        view = Utils.findRequiredView(source, R.id.btnSecond_apply, "method 'onViewClicked'");
        btnSecondApplyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying to a local and nulling the field first makes any later unbind on this object
        // throw.
        AlertSettings target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields on the target are cleared so the activity no longer refers to the views after
        // unbinding.
        target.spinnerStart = null;
        target.spinnerEnd = null;
        target.spinner0 = null;
        target.spinner1 = null;
        target.spinner2 = null;
        target.spinner3 = null;
        target.spinner4 = null;
        target.spinner5 = null;
        target.spinner6 = null;
        target.spinner7 = null;
        target.spinner8 = null;
        target.spinner9 = null;
        target.spinner10 = null;
        target.spinner11 = null;
        target.spinner12 = null;
        target.spinner13 = null;
        target.llShiftBtns = null;
        target.listFirstShift = null;
        target.listSecondShift = null;
        target.spinnerSecondStart = null;
        target.spinnerSecondEnd = null;
        target.spinnerSecond0 = null;
        target.spinnerSecond1 = null;
        target.spinnerSecond2 = null;
        target.spinnerSecond3 = null;
        target.spinnerSecond4 = null;
        target.spinnerSecond5 = null;
        target.spinnerSecond6 = null;
        target.spinnerSecond7 = null;
        target.spinnerSecond8 = null;
        target.spinnerSecond9 = null;
        target.spinnerSecond10 = null;
        target.spinnerSecond11 = null;
        target.spinnerSecond12 = null;
        target.spinnerSecond13 = null;
        target.btnFirstShift = null;
        target.btnSecondShift = null;

        // Listeners are removed from the saved views because each anonymous listener holds the
        // target. The apply buttons can only be reached through these references.
        btnFirstShiftView.setOnClickListener(null);
        btnFirstShiftView = null;
        btnSecondShiftView.setOnClickListener(null);
        btnSecondShiftView = null;
        btnApplyView.setOnClickListener(null);
        btnApplyView = null;
        btnSecondApplyView.setOnClickListener(null);
        btnSecondApplyView = null;
    }
}
