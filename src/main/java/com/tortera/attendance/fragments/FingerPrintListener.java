/*
 * Shows a dialog that confirms the user either by fingerprint through Reprint or by a four-digit
 * PIN typed one digit per field. onResume chooses the mode: the fingerprint reader when hardware
 * is present and the saved PASS_CODE flag is not "Y", otherwise the PIN fields with the keyboard
 * shown. Either check, when it succeeds, sets isValid and dismisses the dialog, and the caller
 * learns the result through OnDismissListener. onPause cancels the reader, and onDestroyView
 * releases the view bindings made in onCreateView.
 */
package com.tortera.attendance.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tortera.attendance.R;
import com.tortera.attendance.configration.Keys;
import com.tortera.attendance.functions.General;
import com.tortera.attendance.functions.SavedData;
import com.tortera.attendance.helper.GlobalToast;
import com.github.ajalt.reprint.core.AuthenticationFailureReason;
import com.github.ajalt.reprint.core.AuthenticationListener;
import com.github.ajalt.reprint.core.Reprint;

public class FingerPrintListener extends DialogFragment {


    @BindView(R.id.et_field_one)
    EditText etFieldOne;

    @BindView(R.id.et_field_two)
    EditText etFieldTwo;

    @BindView(R.id.et_field_three)
    EditText etFieldThree;

    @BindView(R.id.et_field_four)
    EditText etFieldFour;

    @BindView(R.id.ll_pin_number)
    LinearLayout llPinNumber;

    @BindView(R.id.ll_finger)
    LinearLayout llFinger;

    Unbinder unbinder;

    /**
     * Delay in milliseconds between a recognized fingerprint and the dialog closing.
     */
    private final int TIME_OUT = 500;

    /**
     * Stays false unless a fingerprint or PIN check succeeds; closing the dialog any other way
     * leaves it false, which the dismiss listener can read.
     */
    public boolean isValid = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fingerprint_dialog, container, false);

        if (getDialog() != null) {
            // The title bar must be removed before the dialog's content is shown.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // Binding has to come first, because the EditText fields are null until it runs and the
        // watchers below use them.
        unbinder = ButterKnife.bind(this, view);
        setupTextWatcher(etFieldOne);
        setupTextWatcher(etFieldTwo);
        setupTextWatcher(etFieldThree);
        setupTextWatcher(etFieldFour);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on each resume, so changing the saved flag takes effect the next time the
        // dialog returns to the foreground.
        boolean hasFingers = !SavedData.get(getContext(), Keys.PASS_CODE).equals("Y") && Reprint.isHardwarePresent();
        if (hasFingers) {
            Reprint.authenticate(new AuthenticationListener() {
                @Override
                public void onSuccess(int moduleTag) {
                    // Closing is posted 500 ms later on the current thread's looper rather than
                    // done at once.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            isValid = true;
                            dismiss();
                        }
                    }, TIME_OUT);


                }

                @Override
                public void onFailure(AuthenticationFailureReason failureReason, boolean authStarted,
                                      CharSequence composedErrorMessage, int moduleTag, int errorCode) {
                    // Reprint's composed message is shown as it is; the dialog stays open and PIN
                    // entry is not offered as a fallback.
                    General.show(getContext(), composedErrorMessage.toString());
                }
            });
        } else {
            etFieldOne.requestFocus();
            if(getActivity()!=null){
                General.showKeyboard(getActivity());
            }
        }
        // Exactly one of the two sections is visible, matching the mode chosen above.
        llFinger.setVisibility(hasFingers ? View.VISIBLE : View.GONE);
        llPinNumber.setVisibility(hasFingers ? View.GONE : View.VISIBLE);
    }


    private void setupTextWatcher(EditText editText) {

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is ignored, which also stops clearOtp's own clearing from firing the
                // watchers again.
                if (s.toString().length() > 0) {
                    if (editText.getId() == R.id.et_field_one) {
                        etFieldTwo.requestFocus();
                    } else if (editText.getId() == R.id.et_field_two) {
                        etFieldThree.requestFocus();
                    } else if (editText.getId() == R.id.et_field_three) {
                        etFieldFour.requestFocus();
                    } else if (editText.getId() == R.id.et_field_four) {
                        etFieldFour.clearFocus();
                        // For digits 1, 2, 3 and 4 typed into the fields in order, pinNum is
                        // "1234", and that string must equal the saved PIN_NUMBER.
                        String pinNum = etFieldOne.getText().toString() + etFieldTwo.getText().toString() + etFieldThree.getText().toString() + etFieldFour.getText().toString();
                        if(SavedData.get(getContext(), Keys.PIN_NUMBER).equals(pinNum)){
                            isValid = true;
                            dismiss();
                        }else{
                            GlobalToast.setErrorMessage(getContext(), "Invalid PIN Number!");
                        }
                        // Runs after both success and failure, so a wrong PIN leaves the fields
                        // empty for a new attempt.
                        clearOtp();
                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }


    private void clearOtp(){
        etFieldOne.getText().clear();
        etFieldTwo.getText().clear();
        etFieldThree.getText().clear();
        etFieldFour.getText().clear();
        // Focus returns to the first field, so the next digit typed restarts the sequence.
        etFieldOne.requestFocus();
    }


    /**
     * The reader stops waiting while the dialog is away; onResume starts it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        Reprint.cancelAuthentication();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    // -----------------------------
    // Dismiss Listener
    // -----------------------------

    // The dismiss listener
    public interface OnDismissListener {
        /**
         * Called after every dismissal, successful or not; check isValid to tell them apart.
         */
        void onDismiss(FingerPrintListener fragment);
    }

    // The dismiss listener reference
    private OnDismissListener onDismissListener;


    // Bind the listener
    public void setDismissListener(OnDismissListener listener) {
        // Holds one listener only, so a second call replaces the first.
        onDismissListener = listener;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the binding throws if it is unbound a second time.
        unbinder.unbind();
    }

}
