/*
 * Fills FingerPrintListener's six view fields from an inflated view by id, and sets them back to
 * null on unbind. Each lookup goes through Utils.findRequiredViewAsType, so the layout must
 * contain every id with the matching view type.
 */
package com.tortera.attendance.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortera.attendance.R;

public class FingerPrintListener_ViewBinding implements Unbinder {
    private FingerPrintListener target;

    public FingerPrintListener_ViewBinding(FingerPrintListener target, View source) {
        this.target = target;

        target.etFieldOne = Utils.findRequiredViewAsType(source, R.id.et_field_one, "field 'etFieldOne'", EditText.class);
        target.etFieldTwo = Utils.findRequiredViewAsType(source, R.id.et_field_two, "field 'etFieldTwo'", EditText.class);
        target.etFieldThree = Utils.findRequiredViewAsType(source, R.id.et_field_three, "field 'etFieldThree'", EditText.class);
        target.etFieldFour = Utils.findRequiredViewAsType(source, R.id.et_field_four, "field 'etFieldFour'", EditText.class);
        target.llPinNumber = Utils.findRequiredViewAsType(source, R.id.ll_pin_number, "field 'llPinNumber'", LinearLayout.class);
        target.llFinger = Utils.findRequiredViewAsType(source, R.id.ll_finger, "field 'llFinger'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FingerPrintListener target = this.target;
        // unbind may run only once per binding; a second call finds target already null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference before clearing the fields means the binding no longer holds on
        // to the fragment.
        this.target = null;

        target.etFieldOne = null;
        target.etFieldTwo = null;
        target.etFieldThree = null;
        target.etFieldFour = null;
        target.llPinNumber = null;
        target.llFinger = null;
    }
}
