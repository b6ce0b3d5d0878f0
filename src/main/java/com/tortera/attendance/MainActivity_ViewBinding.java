/*
 * Connects MainActivity to its layout. Each required view is looked up under the source view, and
 * the ones MainActivity keeps are cast and stored in its fields. Every button gets a click
 * listener that passes the clicked view to target.onViewClicked. Construction must come after the
 * layout is in place, because a missing or wrongly typed view throws at once. The private View
 * fields remember each clicked view so that unbind can later strip the listeners and drop both the
 * activity's fields and this object's references; unbind may run only once.
 */
package com.tortera.attendance;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private MainActivity target;

  /**
   * Kept so unbind can clear each listener. Five of these views (history, backdated, the two
   * header buttons and work from home) have no field in the activity, so these are the only
   * references held to them.
   */
  private View btnEnterView;
  private View btnExitView;
  private View btnArabicView;
  private View btnEnglishView;
  private View btnOutDutyView;
  private View btnHistoryView;
  private View btnBackdatedView;
  private View ibHeaderLeftView;
  private View ibHeaderRightView;
  private View btnWorkFromHomeView;

  /**
   * Binds against the decor view, so it only finds views after setContentView has run.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the description string when the id is
    // absent under source, so a layout without btn_enter fails here rather than on a later click.
    view = Utils.findRequiredView(source, R.id.btn_enter, "field 'btnEnter' and method 'onViewClicked'");
    // castView throws if the found view is not a Button, so the field's type and the layout must
    // agree.
    target.btnEnter = Utils.castView(view, R.id.btn_enter, "field 'btnEnter'", Button.class);
    btnEnterView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's posted
    // re-enable has run, so a double tap triggers onViewClicked once; the anonymous class captures
    // target, a link that unbind breaks by removing the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every bound view shares this one handler, which has to tell them apart by the clicked
        // view.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "field 'btnExit' and method 'onViewClicked'");
    target.btnExit = Utils.castView(view, R.id.btn_exit, "field 'btnExit'", Button.class);
    btnExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_arabic, "field 'btnArabic' and method 'onViewClicked'");
    target.btnArabic = Utils.castView(view, R.id.btn_arabic, "field 'btnArabic'", Button.class);
    btnArabicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_english, "field 'btnEnglish' and method 'onViewClicked'");
    target.btnEnglish = Utils.castView(view, R.id.btn_english, "field 'btnEnglish'", Button.class);
    btnEnglishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Text views get no listener, so each is found and typed in one call and needs no View field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_outduty, "field 'btnOutDuty' and method 'onViewClicked'");
    target.btnOutDuty = Utils.castView(view, R.id.btn_outduty, "field 'btnOutDuty'", Button.class);
    btnOutDutyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvNotifyCount = Utils.findRequiredViewAsType(source, R.id.tv_notify_count, "field 'tvNotifyCount'", TextView.class);
    target.tvShiftTime = Utils.findRequiredViewAsType(source, R.id.tv_shift_time, "field 'tvShiftTime'", TextView.class);
    // Only a listener is bound here; the activity keeps no field for this view, which is why the
    // description names only the method.
    view = Utils.findRequiredView(source, R.id.btn_history, "method 'onViewClicked'");
    btnHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_backdated, "method 'onViewClicked'");
    btnBackdatedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_header_left, "method 'onViewClicked'");
    ibHeaderLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_header_right, "method 'onViewClicked'");
    ibHeaderRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_work_from_home, "method 'onViewClicked'");
    btnWorkFromHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local and cleared before anything else, so any later call reports "Bindings
    // already cleared".
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity no longer holds these views; touching the fields afterwards gives a
    // NullPointerException.
    target.btnEnter = null;
    target.btnExit = null;
    target.btnArabic = null;
    target.btnEnglish = null;
    target.tvTitle = null;
    target.tvUser = null;
    target.btnOutDuty = null;
    target.tvNotifyCount = null;
    target.tvShiftTime = null;

    // Removing each listener breaks the view's reference to the listener that captured target; the
    // View fields are then nulled because this object is finished.
    btnEnterView.setOnClickListener(null);
    btnEnterView = null;
    btnExitView.setOnClickListener(null);
    btnExitView = null;
    btnArabicView.setOnClickListener(null);
    btnArabicView = null;
    btnEnglishView.setOnClickListener(null);
    btnEnglishView = null;
    btnOutDutyView.setOnClickListener(null);
    btnOutDutyView = null;
    btnHistoryView.setOnClickListener(null);
    btnHistoryView = null;
    btnBackdatedView.setOnClickListener(null);
    btnBackdatedView = null;
    ibHeaderLeftView.setOnClickListener(null);
    ibHeaderLeftView = null;
    ibHeaderRightView.setOnClickListener(null);
    ibHeaderRightView = null;
    btnWorkFromHomeView.setOnClickListener(null);
    btnWorkFromHomeView = null;
  }
}
