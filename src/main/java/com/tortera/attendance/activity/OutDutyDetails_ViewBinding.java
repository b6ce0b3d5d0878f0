/*
 * Connects OutDutyDetails to its layout by looking up each annotated field by id and casting it to
 * its declared type. Taps on the seven clickable views are routed to the activity's onViewClicked.
 * The click views are kept so that unbind can detach their listeners and clear every field. After
 * unbind the binding cannot be reused.
 */
package com.tortera.attendance.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortera.attendance.R;

public class OutDutyDetails_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it becomes null once unbind has run, which is how a second unbind
     * is detected.
     */
    private OutDutyDetails target;

    /**
     * Clickable views are kept only so unbind can remove their listeners.
     */
    private View btnStartLocationView;
    private View btnCancelOutdutyView;
    private View btnWorkStartView;
    private View btnWorkCompletedView;
    private View btnBackOfficeView;
    private View btnBackHomeView;
    private View btnBackView;

    /**
     * Binds against the window's decor view, so every id is searched in the whole activity layout.
     */
    public OutDutyDetails_ViewBinding(OutDutyDetails target) {
        this(target, target.getWindow().getDecorView());
    }

    public OutDutyDetails_ViewBinding(final OutDutyDetails target, View source) {
        this.target = target;

        View view;
        // Required lookups fail at bind time if the layout lacks the id or the view has another
        // type, and the message names the field.
        target.tvEmployeeId = Utils.findRequiredViewAsType(source, R.id.tv_employeeId, "field 'tvEmployeeId'", TextView.class);
        target.tvEmployeeJob = Utils.findRequiredViewAsType(source, R.id.tv_employeeJob, "field 'tvEmployeeJob'", TextView.class);
        target.tvWorkId = Utils.findRequiredViewAsType(source, R.id.tv_workId, "field 'tvWorkId'", TextView.class);
        target.tvPlace = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'tvPlace'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_start_location, "field 'btnStartLocation' and method 'onViewClicked'");
        target.btnStartLocation = Utils.castView(view, R.id.btn_start_location, "field 'btnStartLocation'", Button.class);
        btnStartLocationView = view;
        // The debouncing listener drops a tap that arrives while an earlier one is still being
        // handled, so one press starts one dialog or request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel_outduty, "field 'btnCancelOutduty' and method 'onViewClicked'");
        target.btnCancelOutduty = Utils.castView(view, R.id.btn_cancel_outduty, "field 'btnCancelOutduty'", Button.class);
        btnCancelOutdutyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_work_start, "field 'btnWorkStart' and method 'onViewClicked'");
        target.btnWorkStart = Utils.castView(view, R.id.btn_work_start, "field 'btnWorkStart'", Button.class);
        btnWorkStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_work_completed, "field 'btnWorkCompleted' and method 'onViewClicked'");
        target.btnWorkCompleted = Utils.castView(view, R.id.btn_work_completed, "field 'btnWorkCompleted'", Button.class);
        btnWorkCompletedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_back_office, "field 'btnBackOffice' and method 'onViewClicked'");
        target.btnBackOffice = Utils.castView(view, R.id.btn_back_office, "field 'btnBackOffice'", Button.class);
        btnBackOfficeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back_home, "field 'btnBackHome' and method 'onViewClicked'");
        target.btnBackHome = Utils.castView(view, R.id.btn_back_home, "field 'btnBackHome'", Button.class);
        btnBackHomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back view has no field and is bound only for its click.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears fields and listeners so the views stop referring back to the activity. A second call
     * throws because target is already null.
     */
    @Override
    public void unbind() {
        OutDutyDetails target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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

        // Each listener is removed before its view reference is dropped, since the reference is
        // needed to reach the view.
        btnStartLocationView.setOnClickListener(null);
        btnStartLocationView = null;
        btnCancelOutdutyView.setOnClickListener(null);
        btnCancelOutdutyView = null;
        btnWorkStartView.setOnClickListener(null);
        btnWorkStartView = null;
        btnWorkCompletedView.setOnClickListener(null);
        btnWorkCompletedView = null;
        btnBackOfficeView.setOnClickListener(null);
        btnBackOfficeView = null;
        btnBackHomeView.setOnClickListener(null);
        btnBackHomeView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}
