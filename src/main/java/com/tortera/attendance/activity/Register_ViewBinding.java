/*
 * Connects Register's fields and click handler to its views. The constructor finds the
 * employee-number field and both language buttons by id and assigns them to the target. It also
 * gives the English, Arabic and register buttons click listeners that all call onViewClicked. The
 * one-argument form searches the activity's window decor view. unbind clears those fields and
 * listeners and may run only once.
 */
package com.tortera.attendance.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortera.attendance.R;

public class Register_ViewBinding implements Unbinder {
  private Register target;

  private View btnEnglishView;
  private View btnArabicView;
  private View btnRegisterView;

  public Register_ViewBinding(Register target) {
    this(target, target.getWindow().getDecorView());
  }

  public Register_ViewBinding(final Register target, View source) {
    this.target = target;

    target.etEmployeeId = Utils.findRequiredViewAsType(source, R.id.et_employee_id, "field 'etEmployeeId'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_english, "field 'btnEnglish' and method 'onViewClicked'");
    target.btnEnglish = Utils.castView(view, R.id.btn_english, "field 'btnEnglish'", Button.class);
    btnEnglishView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before they reach onViewClicked.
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
    // The register button is wired only for clicks; no field of the target holds it.
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    Register target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmployeeId = null;
    target.btnEnglish = null;
    target.btnArabic = null;

    btnEnglishView.setOnClickListener(null);
    btnEnglishView = null;
    btnArabicView.setOnClickListener(null);
    btnArabicView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
  }
}
