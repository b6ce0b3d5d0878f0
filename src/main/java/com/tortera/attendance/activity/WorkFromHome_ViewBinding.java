/*
 * Connects WorkFromHome's annotated fields to the views in its layout and routes taps on both
 * punch buttons to onViewClicked. The constructor looks up each view by id, and unbind later
 * clears those fields and removes the click listeners. The two button views are kept in fields so
 * that unbind can reach them after the target reference is dropped.
 */
package com.tortera.attendance.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortera.attendance.R;

public class WorkFromHome_ViewBinding implements Unbinder {
  private WorkFromHome target;

  private View btnPunchInView;

  private View btnPunchOutView;

  @UiThread
  public WorkFromHome_ViewBinding(WorkFromHome target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkFromHome_ViewBinding(final WorkFromHome target, View source) {
    this.target = target;

    View view;
    target.tvEmployeeId = Utils.findRequiredViewAsType(source, R.id.tv_employeeId, "field 'tvEmployeeId'", TextView.class);
    target.tvEmployeeJob = Utils.findRequiredViewAsType(source, R.id.tv_employeeJob, "field 'tvEmployeeJob'", TextView.class);
    target.etLocation = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'etLocation'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_punch_in, "field 'btnPunchIn' and method 'onViewClicked'");
    target.btnPunchIn = Utils.castView(view, R.id.btn_punch_in, "field 'btnPunchIn'", Button.class);
    // Kept so unbind can remove the listener.
    btnPunchInView = view;
    // The debouncing listener collapses rapid repeated taps, so one tap leads to one onViewClicked
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_punch_out, "field 'btnPunchOut' and method 'onViewClicked'");
    target.btnPunchOut = Utils.castView(view, R.id.btn_punch_out, "field 'btnPunchOut'", Button.class);
    btnPunchOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkFromHome target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmployeeId = null;
    target.tvEmployeeJob = null;
    target.etLocation = null;
    target.btnPunchIn = null;
    target.btnPunchOut = null;

    // Removing the listeners stops the buttons from holding a reference to the activity through
    // the anonymous classes.
    btnPunchInView.setOnClickListener(null);
    btnPunchInView = null;
    btnPunchOutView.setOnClickListener(null);
    btnPunchOutView = null;
  }
}
