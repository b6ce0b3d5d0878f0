/*
 * Connects OutDutyMessage to its layout. The spinner and time label are looked up in the source
 * view and stored in the activity's fields, and the send button gets a debounced listener that
 * calls onViewClicked. unbind reverses this and throws if run twice.
 */
package com.tortera.attendance.activity;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortera.attendance.R;

public class OutDutyMessage_ViewBinding implements Unbinder {
    private OutDutyMessage target;

    /**
     * Kept only so unbind can detach the listener, since the activity has no field for this
     * button.
     */
    private View btnSendView;

    public OutDutyMessage_ViewBinding(OutDutyMessage target) {
        // The single-argument form searches the activity's whole window.
        this(target, target.getWindow().getDecorView());
    }

    public OutDutyMessage_ViewBinding(final OutDutyMessage target, View source) {
        this.target = target;

        target.spSelectEmployee = Utils.findRequiredViewAsType(source, R.id.sp_select_employee, "field 'spSelectEmployee'", Spinner.class);
        target.tvTimeSpent = Utils.findRequiredViewAsType(source, R.id.tv_time_spent, "field 'tvTimeSpent'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_send, "method 'onViewClicked'");
        btnSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        OutDutyMessage target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.spSelectEmployee = null;
        target.tvTimeSpent = null;

        btnSendView.setOnClickListener(null);
        btnSendView = null;
    }
}
