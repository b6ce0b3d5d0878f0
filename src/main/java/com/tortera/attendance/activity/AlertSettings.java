/*
 * Lets the user choose, for each of fourteen dropdowns that alternate between shift start and
 * shift end, whether an alert fires at the shift time, a stored number of minutes before or after
 * it, or is off. On creation it reads the shift times and four signed minute offsets from
 * SavedData, formats the shifted times into label arrays, fills every spinner from those arrays
 * and reselects each spinner's saved label. Two batch spinners per shift copy a choice into start
 * spinners 0, 2, 4, 6 and 8 or end spinners 1, 3, 5, 7 and 9. A second set of fourteen spinners
 * and the shift toggle buttons are set up only when a second shift start is stored. Applying or
 * pressing Up writes every selected label back under indexed keys, clears lastNotifyUpdated and
 * closes the screen.
 */
package com.tortera.attendance.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortera.attendance.R;
import com.tortera.attendance.functions.SavedData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AlertSettings extends AppCompatActivity {

    /**
     * ButterKnife fills these view fields inside ButterKnife.bind in onCreate, so they are null
     * until that call has run.
     */
    @BindView(R.id.spinnerSecond_0)
    Spinner spinnerSecond0;
    @BindView(R.id.spinnerSecond_1)
    Spinner spinnerSecond1;
    @BindView(R.id.spinnerSecond_2)
    Spinner spinnerSecond2;
    @BindView(R.id.spinnerSecond_3)
    Spinner spinnerSecond3;
    @BindView(R.id.spinnerSecond_4)
    Spinner spinnerSecond4;
    @BindView(R.id.spinnerSecond_5)
    Spinner spinnerSecond5;
    @BindView(R.id.spinnerSecond_6)
    Spinner spinnerSecond6;
    @BindView(R.id.spinnerSecond_7)
    Spinner spinnerSecond7;
    @BindView(R.id.spinnerSecond_8)
    Spinner spinnerSecond8;
    @BindView(R.id.spinnerSecond_9)
    Spinner spinnerSecond9;
    @BindView(R.id.spinnerSecond_10)
    Spinner spinnerSecond10;
    @BindView(R.id.spinnerSecond_11)
    Spinner spinnerSecond11;
    @BindView(R.id.spinnerSecond_12)
    Spinner spinnerSecond12;
    @BindView(R.id.spinnerSecond_13)
    Spinner spinnerSecond13;
    @BindView(R.id.spinner_0)
    Spinner spinner0;
    @BindView(R.id.spinner_1)
    Spinner spinner1;
    @BindView(R.id.spinner_2)
    Spinner spinner2;
    @BindView(R.id.spinner_3)
    Spinner spinner3;
    @BindView(R.id.spinner_4)
    Spinner spinner4;
    @BindView(R.id.spinner_5)
    Spinner spinner5;
    @BindView(R.id.spinner_6)
    Spinner spinner6;
    @BindView(R.id.spinner_7)
    Spinner spinner7;
    @BindView(R.id.spinner_8)
    Spinner spinner8;
    @BindView(R.id.spinner_9)
    Spinner spinner9;
    @BindView(R.id.spinner_10)
    Spinner spinner10;
    @BindView(R.id.spinner_11)
    Spinner spinner11;
    @BindView(R.id.spinner_12)
    Spinner spinner12;
    @BindView(R.id.spinner_13)
    Spinner spinner13;
    /**
     * Batch spinners: picking any entry but the first copies that same index into several row
     * spinners of the same shift.
     */
    @BindView(R.id.spinnerSecond_start)
    Spinner spinnerSecondStart;
    @BindView(R.id.spinnerSecond_end)
    Spinner spinnerSecondEnd;
    @BindView(R.id.spinner_start)
    Spinner spinnerStart;
    @BindView(R.id.spinner_end)
    Spinner spinnerEnd;
    /**
     * Holds the first and second shift toggle buttons; setupAlert makes it visible only when a
     * second shift start is stored.
     */
    @BindView(R.id.ll_shift_btns)
    LinearLayout llShiftBtns;
    @BindView(R.id.btn_second_shift)
    Button btnSecondShift;
    @BindView(R.id.btn_first_shift)
    Button btnFirstShift;
    @BindView(R.id.list_first_shift)
    LinearLayout listFirstShift;
    @BindView(R.id.list_second_shift)
    LinearLayout listSecondShift;

    /**
     * Each label array has four entries in a fixed order: the start or end label, the time shifted
     * by the before offset, the time shifted by the after offset, and off. Every spinner that uses
     * an array shares these indices, so a batch spinner can copy a position directly.
     */
    private String[] morningArray, eveningArray, secondShiftMorningArray, secondShiftEveningArray;
    /**
     * An array index is the number used in the saved key, so spinnerArray[3] is stored as
     * dropdown-3. secondShiftSpinnerArray stays null when there is no second shift.
     */
    private Spinner[] spinnerArray, secondShiftSpinnerArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With system bar backgrounds drawn by the window and a transparent status bar, the
        // gradient window background shows behind the status bar; these window calls need API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // For Status Bar Gradient
            Window window = this.getWindow();
            Drawable background = ContextCompat.getDrawable(this, R.drawable.action_bar_bg);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }
        // The layout must be set before ButterKnife.bind, and bind must run before setupAlert,
        // which reads the bound spinners.
        setContentView(R.layout.activity_alert_settings);
        ButterKnife.bind(this);
        //Enable up button action bar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The action bar uses the same two-colour left-to-right gradient; zero elevation
            // removes the shadow between the bar and the content.
            GradientDrawable gradient = new GradientDrawable();
            gradient.setColors(new int[]{Color.parseColor("#00B09A"), Color.parseColor("#95C93E")});
            gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            gradient.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            gradient.setShape(GradientDrawable.RECTANGLE);
            actionBar.setBackgroundDrawable(gradient);
            actionBar.setElevation(0);
        }
        setupAlert();
    }

    /**
     * Builds the label arrays first, because spinnerAllDays and setupSpinner wrap them in
     * adapters, then fills all first-shift spinners, then does the same for the second shift when
     * one exists.
     */
    private void setupAlert() {
        /* Morning situation */
        String m_before = formatTime(SavedData.get(this, "firstShiftStart"), getAlertTime(0) * 60 * 1000, isAddTime(0));
        String m_after = formatTime(SavedData.get(this, "firstShiftStart"), getAlertTime(1) * 60 * 1000, isAddTime(1));
        morningArray = new String[]{getString(R.string.start), m_before, m_after, getString(R.string.off)};
        /* Evening situation */
        String e_before = formatTime(SavedData.get(this, "firstShiftEnd"), getAlertTime(2) * 60 * 1000, isAddTime(2));
        String e_after = formatTime(SavedData.get(this, "firstShiftEnd"), getAlertTime(3) * 60 * 1000, isAddTime(3));
        eveningArray = new String[]{getString(R.string.end), e_before, e_after, getString(R.string.off)};
        //spinner views array
        spinnerArray = new Spinner[]{spinner0, spinner1, spinner2, spinner3, spinner4, spinner5, spinner6, spinner7, spinner8, spinner9, spinner10, spinner11, spinner12, spinner13};
        // Must run after morningArray and eveningArray are assigned; a null array here would leave
        // the batch adapters with nothing to show.
        spinnerAllDays();
        int i = 0;
        for (Spinner spinner : spinnerArray) {
            setupSpinner(spinner, i, false);
            i++;
        }
        // saveTimes uses the same empty test, so secondShiftSpinnerArray is always assigned
        // whenever saveTimes walks it.
        if (!SavedData.get(this, "secondShiftStart").equals("")) {
            /* Morning situation */
            String m_before2 = formatTime(SavedData.get(this, "secondShiftStart"), getAlertTime(0) * 60 * 1000, isAddTime(0));
            String m_after2 = formatTime(SavedData.get(this, "secondShiftStart"), getAlertTime(1) * 60 * 1000, isAddTime(1));
            secondShiftMorningArray = new String[]{getString(R.string.start), m_before2, m_after2, getString(R.string.off)};
            /* Evening situation */
            String e_before2 = formatTime(SavedData.get(this, "secondShiftEnd"), getAlertTime(2) * 60 * 1000, isAddTime(2));
            String e_after2 = formatTime(SavedData.get(this, "secondShiftEnd"), getAlertTime(3) * 60 * 1000, isAddTime(3));
            secondShiftEveningArray = new String[]{getString(R.string.end), e_before2, e_after2, getString(R.string.off)};
            //spinner views array
            secondShiftSpinnerArray = new Spinner[]{spinnerSecond0, spinnerSecond1, spinnerSecond2, spinnerSecond3, spinnerSecond4, spinnerSecond5, spinnerSecond6, spinnerSecond7, spinnerSecond8, spinnerSecond9, spinnerSecond10, spinnerSecond11, spinnerSecond12, spinnerSecond13};
            shift2_spinnerAlldays();
            int j = 0;
            for (Spinner spinner : secondShiftSpinnerArray) {
                setupSpinner(spinner, j, true);
                j++;
            }
            //Show the shift buttons
            llShiftBtns.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Index 0 to 3 selects start-before, start-after, end-before or end-after. A stored value
     * containing a minus sign means the offset is subtracted; any other value means it is added.
     */
    private boolean isAddTime(int i) {
        String[] keys = new String[]{"alertShiftStartBefore", "alertShiftStartAfter", "alertShiftEndBefore", "alertShiftEndAfter"};
        return !SavedData.get(this, keys[i]).contains("-");
    }

    /**
     * Same key order as isAddTime. The minus sign is stripped so only the size of the offset in
     * minutes is returned; a value that is not an integer after stripping throws
     * NumberFormatException.
     */
    private int getAlertTime(int i) {
        String[] keys = new String[]{"alertShiftStartBefore", "alertShiftStartAfter", "alertShiftEndBefore", "alertShiftEndAfter"};
        return Integer.parseInt(SavedData.get(this, keys[i]).replace("-", ""));
    }

    /**
     * The time string is parsed as epoch milliseconds and shifted by the offset. It is formatted
     * in the device's default time zone as a 12-hour time with English AM/PM, then upper-cased so
     * the label text is stable when later compared with saved values.
     */
    private String formatTime(String time, int offsetMillis, boolean isAdd) {
        SimpleDateFormat simpFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        long mlTime = Long.parseLong(time);
        if (isAdd) {
            mlTime += offsetMillis;
        } else {
            mlTime -= offsetMillis;
        }
        return simpFormat.format(new Date(mlTime)).toUpperCase();
    }

    /**
     * Sets up the first-shift batch spinners with the same label arrays as the row spinners, so a
     * selected index means the same choice in both.
     */
    private void spinnerAllDays() {
        //Setup start time spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(AlertSettings.this, R.layout.spinner_start, morningArray);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerStart.setAdapter(dataAdapter);
        spinnerStart.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Index 0 is the plain start or end label and is not copied. A Spinner also
                // reports its initial selection of 0 when first laid out, so this guard keeps the
                // row selections loaded from SavedData intact.
                if (i != 0) {
                    spinner0.setSelection(i);
                    spinner2.setSelection(i);
                    spinner4.setSelection(i);
                    spinner6.setSelection(i);
                    spinner8.setSelection(i);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        //Setup end time spinner
        ArrayAdapter<String> dataAdapterEnd = new ArrayAdapter<String>(AlertSettings.this, R.layout.spinner_start, eveningArray);
        dataAdapterEnd.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerEnd.setAdapter(dataAdapterEnd);
        spinnerEnd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != 0) {
                    spinner1.setSelection(i);
                    spinner3.setSelection(i);
                    spinner5.setSelection(i);
                    spinner7.setSelection(i);
                    spinner9.setSelection(i);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        //For right align in Arabic language
        if (SavedData.get(this, "language").equals("ar")) {
            spinnerStart.setPadding(10, 0, 100, 0);
            spinnerEnd.setPadding(10, 0, 100, 0);
        }
    }

    /**
     * Same wiring as spinnerAllDays, but for the second shift's arrays and spinners; it runs only
     * after the second-shift label arrays exist.
     */
    private void shift2_spinnerAlldays() {
        //Setup start time spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(AlertSettings.this, R.layout.spinner_start, secondShiftMorningArray);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSecondStart.setAdapter(dataAdapter);
        spinnerSecondStart.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != 0) {
                    spinnerSecond0.setSelection(i);
                    spinnerSecond2.setSelection(i);
                    spinnerSecond4.setSelection(i);
                    spinnerSecond6.setSelection(i);
                    spinnerSecond8.setSelection(i);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        //Setup end time spinner
        ArrayAdapter<String> dataAdapterEnd = new ArrayAdapter<String>(AlertSettings.this, R.layout.spinner_start, secondShiftEveningArray);
        dataAdapterEnd.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSecondEnd.setAdapter(dataAdapterEnd);
        spinnerSecondEnd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != 0) {
                    spinnerSecond1.setSelection(i);
                    spinnerSecond3.setSelection(i);
                    spinnerSecond5.setSelection(i);
                    spinnerSecond7.setSelection(i);
                    spinnerSecond9.setSelection(i);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        //For right align in Arabic language
        if (SavedData.get(this, "language").equals("ar")) {
            spinnerSecondStart.setPadding(10, 0, 100, 0);
            spinnerSecondEnd.setPadding(10, 0, 100, 0);
        }
    }

    /**
     * Even positions get start labels and odd positions get end labels. The spinner's saved label
     * text is then looked up in that array to restore its selection.
     */
    private void setupSpinner(Spinner spinner, int dropDownPos, boolean isShift2) {
        String[] arrays;
        if (isShift2) {
            if (dropDownPos % 2 == 0) {
                arrays = secondShiftMorningArray;
            } else {
                arrays = secondShiftEveningArray;
            }
        } else {
            if (dropDownPos % 2 == 0) {
                arrays = morningArray;
            } else {
                arrays = eveningArray;
            }
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(AlertSettings.this, R.layout.spinner_start, arrays);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);

        // Example: position 3 on the first shift reads key dropdown-3 and uses eveningArray,
        // because 3 is odd.
        String alert = SavedData.get(AlertSettings.this, (isShift2 ? "shift2_dropdown-" : "dropdown-") + dropDownPos);
        int pos = 0;
        // Linear search by exact text. If no label matches, pos ends equal to arrays.length, for
        // instance when the shift time or an offset has changed since the label was saved.
        for (String s : arrays) {
            if (s.equals(alert)) {
                break;
            }
            pos++;
        }
        //Fall back to the first item when the saved value is not in the list
        if (pos >= arrays.length) {
            pos = 0;
        }
        spinner.setSelection(pos, true);
        //For right align in Arabic language
        if (SavedData.get(this, "language").equals("ar")) {
            spinner.setPadding(10, 0, 100, 0);
        }
    }

    @OnClick(R.id.btn_apply)
    public void onViewClicked() {
        saveTimes();
    }

    /**
     * Must run only after setupAlert has filled spinnerArray. It stores each spinner's selected
     * label text rather than its index, so setupSpinner can restore a choice only while that exact
     * text is still generated.
     */
    private void saveTimes() {
        int i = 0;
        for (Spinner spinner : spinnerArray) {
            SavedData.save(AlertSettings.this, "dropdown-" + i, spinner.getSelectedItem().toString());
            i++;
        }
        // Uses the same empty test as setupAlert, so second-shift spinners are saved only when
        // they were set up.
        if (!SavedData.get(this, "secondShiftStart").equals("")) {
            int j = 0;
            for (Spinner spinner : secondShiftSpinnerArray) {
                SavedData.save(AlertSettings.this, "shift2_dropdown-" + j, spinner.getSelectedItem().toString());
                j++;
            }
        }
        //Clear the last notification update marker
        SavedData.remove(this, "lastNotifyUpdated");
        // Closes the screen after every save, whether started by an apply button or by Up.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up saves and closes the screen instead of falling through to the default handling, and
        // returns true to mark the event as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                saveTimes();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One handler for both shift toggles and both apply buttons; either apply button saves both
     * shifts through saveTimes.
     */
    @OnClick({R.id.btn_first_shift, R.id.btn_second_shift, R.id.btn_apply, R.id.btnSecond_apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_first_shift:
                selectButton("first");
                break;
            case R.id.btn_second_shift:
                selectButton("second");
                break;
            case R.id.btnSecond_apply:
            case R.id.btn_apply:
                saveTimes();
                break;
        }
    }

    /**
     * Any type other than "second" selects the first shift. The active button gets the primary
     * colour with white text, the other button turns transparent with primary-colour text, and
     * only the matching list stays visible.
     */
    private void selectButton(String type) {
        if (type.equals("second")) {
            btnSecondShift.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            btnSecondShift.setTextColor(Color.WHITE);
            btnFirstShift.setBackgroundColor(Color.TRANSPARENT);
            btnFirstShift.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            //List visibility
            listFirstShift.setVisibility(View.GONE);
            listSecondShift.setVisibility(View.VISIBLE);
        } else {
            btnFirstShift.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            btnFirstShift.setTextColor(Color.WHITE);
            btnSecondShift.setBackgroundColor(Color.TRANSPARENT);
            btnSecondShift.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            //List visibility
            listFirstShift.setVisibility(View.VISIBLE);
            listSecondShift.setVisibility(View.GONE);
        }
    }
}
