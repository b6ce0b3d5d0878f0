/*
 * Connects OutDuty to its layout. Eight views are looked up in the source view and stored in the
 * activity's fields. The send-message, clear and submit buttons each get a debounced listener that
 * passes the clicked view to onViewClicked(View), which has to tell them apart by id. unbind nulls
 * those fields, detaches the three listeners and throws if the bindings are already cleared.
 */
package com.tortera.attendance.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortera.attendance.R;

public class OutDuty_ViewBinding implements Unbinder {
    private OutDuty target;

    /**
     * Kept so unbind can detach the listeners; clear and submit have no field on OutDuty, so these
     * are their only references.
     */
    private View btnSendMessageView;
    private View btnClearView;
    private View btnSubmitView;

    public OutDuty_ViewBinding(OutDuty target) {
        // The single-argument form searches the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    public OutDuty_ViewBinding(final OutDuty target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field, when the id is absent from the layout or
        // the view has another type, so a mismatched layout fails at binding time rather than
        // later as a null.
        target.tvEmployeeId = Utils.findRequiredViewAsType(source, R.id.tv_employeeId, "field 'tvEmployeeId'", TextView.class);
        target.tvEmployeeJob = Utils.findRequiredViewAsType(source, R.id.tv_employeeJob, "field 'tvEmployeeJob'", TextView.class);
        target.llPermission = Utils.findRequiredViewAsType(source, R.id.ll_permission, "field 'llPermission'", LinearLayout.class);
        target.tvBalanceHours = Utils.findRequiredViewAsType(source, R.id.tv_balance_hours, "field 'tvBalanceHours'", TextView.class);
        target.spJobtype = Utils.findRequiredViewAsType(source, R.id.sp_jobtype, "field 'spJobtype'", Spinner.class);
        target.spHours = Utils.findRequiredViewAsType(source, R.id.sp_hours, "field 'spHours'", Spinner.class);
        target.etPlace = Utils.findRequiredViewAsType(source, R.id.et_place, "field 'etPlace'", EditText.class);
        View view;
        // The send-message button is both a field and a click target; it is found once and cast
        // with castView.
        view = Utils.findRequiredView(source, R.id.btn_send_message, "field 'btnSendMessage' and method 'onViewClicked'");
        target.btnSendMessage = Utils.castView(view, R.id.btn_send_message, "field 'btnSendMessage'", Button.class);
        btnSendMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onViewClicked'");
        btnClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        btnSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is cleared before the fields, so a second unbind fails at once instead of
        // nulling the fields twice.
        OutDuty target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvEmployeeId = null;
        target.tvEmployeeJob = null;
        target.llPermission = null;
        target.tvBalanceHours = null;
        target.spJobtype = null;
        target.spHours = null;
        target.etPlace = null;
        target.btnSendMessage = null;

        btnSendMessageView.setOnClickListener(null);
        btnSendMessageView = null;
        btnClearView.setOnClickListener(null);
        btnClearView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
    }
}
