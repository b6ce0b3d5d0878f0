/*
 * Links AddOutduty's annotated fields to the views in its layout and routes clicks on six buttons
 * to its onViewClicked method. The constructor looks each view up by id and fails when a required
 * view is absent or of the wrong type, so the layout must contain all of them. It keeps its own
 * references to the clicked views so that unbind can remove their listeners and clear the
 * activity's fields.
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

public class AddOutduty_ViewBinding implements Unbinder {
  private AddOutduty target;

  private View btnSelectDateView;

  private View btnWorkStartView;

  private View btnWorkEndView;

  private View btnBackOfficeView;

  private View btnBackHomeView;

  private View btnSubmitView;

  public AddOutduty_ViewBinding(AddOutduty target) {
    // Uses the activity's decor view as the root, so the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public AddOutduty_ViewBinding(final AddOutduty target, View source) {
    this.target = target;

    View view;
    // Each lookup raises an error naming the field when the id is missing or the view's class does
    // not match.
    target.llPermission = Utils.findRequiredViewAsType(source, R.id.ll_permission, "field 'llPermission'", LinearLayout.class);
    target.tvBalanceHours = Utils.findRequiredViewAsType(source, R.id.tv_balance_hours, "field 'tvBalanceHours'", TextView.class);
    target.spJobtype = Utils.findRequiredViewAsType(source, R.id.sp_jobtype, "field 'spJobtype'", Spinner.class);
    target.spHours = Utils.findRequiredViewAsType(source, R.id.sp_hours, "field 'spHours'", Spinner.class);
    target.etPlace = Utils.findRequiredViewAsType(source, R.id.et_place, "field 'etPlace'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_select_date, "field 'btnSelectDate' and method 'onViewClicked'");
    target.btnSelectDate = Utils.castView(view, R.id.btn_select_date, "field 'btnSelectDate'", Button.class);
    btnSelectDateView = view;
    // The debouncing listener drops a second click that arrives within the same frame, so a quick
    // double tap on a button runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_work_start, "field 'btnWorkStart' and method 'onViewClicked'");
    target.btnWorkStart = Utils.castView(view, R.id.btn_work_start, "field 'btnWorkStart'", Button.class);
    btnWorkStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_work_end, "field 'btnWorkEnd' and method 'onViewClicked'");
    target.btnWorkEnd = Utils.castView(view, R.id.btn_work_end, "field 'btnWorkEnd'", Button.class);
    btnWorkEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    // The submit button is only looked up to attach the click handler; the activity has no field
    // for it.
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
    AddOutduty target = this.target;
    // A second call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPermission = null;
    target.tvBalanceHours = null;
    target.spJobtype = null;
    target.spHours = null;
    target.etPlace = null;
    target.btnSelectDate = null;
    target.btnWorkStart = null;
    target.btnWorkEnd = null;
    target.btnBackOffice = null;
    target.btnBackHome = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the activity.
    btnSelectDateView.setOnClickListener(null);
    btnSelectDateView = null;
    btnWorkStartView.setOnClickListener(null);
    btnWorkStartView = null;
    btnWorkEndView.setOnClickListener(null);
    btnWorkEndView = null;
    btnBackOfficeView.setOnClickListener(null);
    btnBackOfficeView = null;
    btnBackHomeView.setOnClickListener(null);
    btnBackHomeView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
