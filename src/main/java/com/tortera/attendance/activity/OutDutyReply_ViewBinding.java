/*
 * Connects OutDutyReply to its layout. Both labels and the Yes and No buttons are stored in the
 * activity's fields. Yes, No and close each get a debounced listener that passes the clicked view
 * to onViewClicked, which tells them apart by id. unbind clears the fields and listeners and
 * throws if run a second time.
 */
package com.tortera.attendance.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortera.attendance.R;

public class OutDutyReply_ViewBinding implements Unbinder {
    private OutDutyReply target;

    /**
     * Views whose listeners unbind must remove; the close button has no activity field, so
     * btnCloseView is the only reference to it.
     */
    private View btnYesView;
    private View btnNoView;
    private View btnCloseView;

    public OutDutyReply_ViewBinding(OutDutyReply target) {
        this(target, target.getWindow().getDecorView());
    }

    public OutDutyReply_ViewBinding(final OutDutyReply target, View source) {
        this.target = target;

        target.tvSenderName = Utils.findRequiredViewAsType(source, R.id.tv_sender_name, "field 'tvSenderName'", TextView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        View view;
        // Yes and No are both fields, so onCreate can hide them, and click targets; one lookup
        // serves both roles, and castView checks the type.
        view = Utils.findRequiredView(source, R.id.btn_yes, "field 'btnYes' and method 'onViewClicked'");
        target.btnYes = Utils.castView(view, R.id.btn_yes, "field 'btnYes'", Button.class);
        btnYesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_no, "field 'btnNo' and method 'onViewClicked'");
        target.btnNo = Utils.castView(view, R.id.btn_no, "field 'btnNo'", Button.class);
        btnNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Close is only a click target and is not stored on the activity.
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
        btnCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        OutDutyReply target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSenderName = null;
        target.tvMessage = null;
        target.btnYes = null;
        target.btnNo = null;

        btnYesView.setOnClickListener(null);
        btnYesView = null;
        btnNoView.setOnClickListener(null);
        btnNoView = null;
        btnCloseView.setOnClickListener(null);
        btnCloseView = null;
    }
}
