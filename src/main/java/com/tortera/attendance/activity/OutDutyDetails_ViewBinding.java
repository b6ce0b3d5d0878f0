package com.tortera.attendance.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortera.attendance.R;

/**
 * Connects the activity's fields to views in the layout and sends clicks on the seven buttons to
 * onViewClicked.
 */
public class OutDutyDetails_ViewBinding implements Unbinder {
    private OutDutyDetails target;

    /**
     * These references are kept only so unbind can remove the click listeners.
     */
    private View view7f080079;
    private View view7f080061;
    private View view7f08007f;
    private View view7f08007c;
    private View view7f08005f;
    private View view7f08005e;
    private View view7f08005d;

    public OutDutyDetails_ViewBinding(OutDutyDetails target) {
        // Uses the window's decor view as the search root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public OutDutyDetails_ViewBinding(final OutDutyDetails target, View source) {
        this.target = target;

        View view;
        // findRequiredView and findRequiredViewAsType fail at once if the layout lacks the id,
        // rather than leaving a null field.
        target.tvEmployeeId = Utils.findRequiredViewAsType(source, R.id.tv_employeeId, "field 'tvEmployeeId'", TextView.class);
        target.tvEmployeeJob = Utils.findRequiredViewAsType(source, R.id.tv_employeeJob, "field 'tvEmployeeJob'", TextView.class);
        target.tvWorkId = Utils.findRequiredViewAsType(source, R.id.tv_workId, "field 'tvWorkId'", TextView.class);
        target.tvPlace = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'tvPlace'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_start_location, "field 'btnStartLocation' and method 'onViewClicked'");
        target.btnStartLocation = Utils.castView(view, R.id.btn_start_location, "field 'btnStartLocation'", Button.class);
        view7f080079 = view;
        // DebouncingOnClickListener drops rapid repeat taps, which limits duplicate dialogs and
        // requests from one press.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel_outduty, "field 'btnCancelOutduty' and method 'onViewClicked'");
        target.btnCancelOutduty = Utils.castView(view, R.id.btn_cancel_outduty, "field 'btnCancelOutduty'", Button.class);
        view7f080061 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_work_start, "field 'btnWorkStart' and method 'onViewClicked'");
        target.btnWorkStart = Utils.castView(view, R.id.btn_work_start, "field 'btnWorkStart'", Button.class);
        view7f08007f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_work_completed, "field 'btnWorkCompleted' and method 'onViewClicked'");
        target.btnWorkCompleted = Utils.castView(view, R.id.btn_work_completed, "field 'btnWorkCompleted'", Button.class);
        view7f08007c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_back_office, "field 'btnBackOffice' and method 'onViewClicked'");
        target.btnBackOffice = Utils.castView(view, R.id.btn_back_office, "field 'btnBackOffice'", Button.class);
        view7f08005f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back_home, "field 'btnBackHome' and method 'onViewClicked'");
        target.btnBackHome = Utils.castView(view, R.id.btn_back_home, "field 'btnBackHome'", Button.class);
        view7f08005e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back button has no field. It is bound only for its click.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        view7f08005d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        OutDutyDetails target = this.target;
        // A second unbind throws, because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields and listeners stops the binding and the views from holding the
        // activity after unbind.
        target.tvEmployeeId = null;
        target.tvEmployeeJob = null;
        target.tvWorkId = null;
        target.tvPlace = null;
        target.btnStartLocation = null;
        target.btnCancelOutduty = null;
        target.tvTitle1 = null;
        target.btnWorkStart = null;
        target.btnWorkCompleted = null;
        target.tvTitle2 = null;
        target.btnBackOffice = null;
        target.btnBackHome = null;

        view7f080079.setOnClickListener(null);
        view7f080079 = null;
        view7f080061.setOnClickListener(null);
        view7f080061 = null;
        view7f08007f.setOnClickListener(null);
        view7f08007f = null;
        view7f08007c.setOnClickListener(null);
        view7f08007c = null;
        view7f08005f.setOnClickListener(null);
        view7f08005f = null;
        view7f08005e.setOnClickListener(null);
        view7f08005e = null;
        view7f08005d.setOnClickListener(null);
        view7f08005d = null;
    }
}
