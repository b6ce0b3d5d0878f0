/*
 * Collects one out-duty or permission request and sends it to the server. On creation the screen
 * styles its bars and shows the saved permission balance. It then fetches job types and hour
 * options into two spinners; each spinner's row 0 is a prompt, so spinner rows sit one place after
 * the fetched lists. The date picker fills mCalendar and dateSelected. Each time picker keeps an
 * unpadded 24-hour value in a field and puts a 12-hour label on its button, and the pickers must
 * be used in the order date, start, end, then office or home. Submitting reads the times back from
 * the button labels, checks each input in turn and posts them.
 */
package com.tortera.attendance.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortera.attendance.R;
import com.tortera.attendance.configration.Config;
import com.tortera.attendance.functions.General;
import com.tortera.attendance.functions.LoaderToast;
import com.tortera.attendance.functions.SavedData;
import com.tortera.attendance.helper.GlobalToast;
import com.tortera.attendance.model.BasicResponse;
import com.tortera.attendance.model.HourModel;
import com.tortera.attendance.model.JobTypesModel;
import com.tortera.attendance.network.ApiClient;
import com.tortera.attendance.network.ApiInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddOutduty extends AppCompatActivity {

    @BindView(R.id.sp_jobtype)
    Spinner spJobtype;
    @BindView(R.id.btn_select_date)
    Button btnSelectDate;
    @BindView(R.id.btn_work_start)
    Button btnWorkStart;
    @BindView(R.id.btn_work_end)
    Button btnWorkEnd;
    @BindView(R.id.btn_back_office)
    Button btnBackOffice;
    @BindView(R.id.btn_back_home)
    Button btnBackHome;
    @BindView(R.id.et_place)
    EditText etPlace;
    @BindView(R.id.tv_balance_hours)
    TextView tvBalanceHours;
    @BindView(R.id.sp_hours)
    Spinner spHours;
    @BindView(R.id.ll_permission)
    LinearLayout llPermission;

    //Global
    LoaderToast toast;
    /**
     * An empty string means nothing is chosen yet. The four time fields hold H:M in 24-hour form
     * without padding, such as 9:5, and a value counts as set only when it holds a colon.
     * hourSelected starts as "0", and the hours spinner sets it to "" when its prompt row is
     * selected.
     */
    String dateSelected = "", typeSelected = "", hourSelected = "0", startTime = "", endTime = "", officeTime = "", homeTime = "";
    /**
     * Filled from the server in loadDropdown; spinner row n maps to entry n-1 because row 0 is the
     * prompt text.
     */
    List<JobTypesModel> listJobTypes = new ArrayList<>();
    List<HourModel> listOfHours = new ArrayList<>();

    /*----------------------------------------------------------------
Class: AddOutduty
@brief: Add Outduties from this page and submit it to server side
------------------------------------------------------------------*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From API 21 the status bar is drawn transparent over the window's own action_bar_bg
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            Drawable background = ContextCompat.getDrawable(this, R.drawable.action_bar_bg);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }
        // ButterKnife.bind must follow setContentView, since it looks the annotated views up in
        // the inflated layout.
        setContentView(R.layout.add_out_duty);
        ButterKnife.bind(this);


        ActionBar actionBar = getSupportActionBar();
        toast = new LoaderToast(this);

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            GradientDrawable gd = new GradientDrawable();
            gd.setColors(new int[]{Color.parseColor("#00B09A"), Color.parseColor("#95C93E")});
            gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            gd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            gd.setShape(GradientDrawable.RECTANGLE);
            actionBar.setBackgroundDrawable(gd);
            actionBar.setElevation(0);
        }

        // The balance is shown exactly as stored under permission_hours; onSubmitClicked reads the
        // same key to block permissions when it is zero.
        String text = getString(R.string.balance_permission) + " " + SavedData.get(this, "permission_hours") + " " + getString(R.string.hours);
        tvBalanceHours.setText(text);

        // The formatter must exist before the first date pick, because updateDate uses it to build
        // dateSelected in dd-MM-yyyy form.
        dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        spJobtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                // Row 0 or an empty list leaves the type empty. Any other row i takes the code of
                // entry i-1, so row 1 gives the first job type.
                typeSelected = "";
                if (!listJobTypes.isEmpty() && i != 0)
                    typeSelected = listJobTypes.get(i - 1).getJobTypeCode() + "";

                // Choosing a type with code P opens the hours spinner at once and shows the
                // permission block; any other code hides that block.
                if (typeSelected.equals("P"))
                    spHours.performClick();

                llPermission.setVisibility(typeSelected.equals("P") ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spHours.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                // Works like the job type spinner: row i takes the hour count of entry i-1, and
                // row 0 leaves an empty string, which submission rejects for a permission.
                hourSelected = "";
                if (!listOfHours.isEmpty() && i != 0)
                    hourSelected = listOfHours.get(i - 1).getNoofhrs() + "";

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        loadDropdown();
    }

/*
----------------------------------------------------------------
Function: loadDropdown()
@brief: Load jobtypes and no of hours for out duty
------------------------------------------------------------------
*/

    private void loadDropdown() {
        // Both requests run at the same time. Each calls show on the same loader and then success
        // or error when it finishes.
        toast.show();
        String id = SavedData.get(this, "user_id");
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        apiService.getJobTypes(id).enqueue(new Callback<List<JobTypesModel>>() {
            @Override
            public void onResponse(Call<List<JobTypesModel>> call, Response<List<JobTypesModel>> response) {
                toast.success();
                // A response with no body leaves the spinner without an adapter, and the failure
                // is not shown to the user.
                if (response.body() != null) {
                    listJobTypes.addAll(response.body());
                    List<String> list = new ArrayList<>();
                    list.add(getString(R.string.choose_job_type));
                    // Two known descriptions are replaced by localized strings. Every other
                    // description is shown as received, so spinner rows keep the same order as
                    // listJobTypes.
                    for (JobTypesModel model : response.body()) {
                        if (model.getJobTypeDesc().equals("Official Duty"))
                            list.add(getString(R.string.official_duties));
                        else if (model.getJobTypeDesc().equals("Permissions"))
                            list.add(getString(R.string.permissions));
                        else
                            list.add(model.getJobTypeDesc());
                    }

                    setSpinnerValues(spJobtype, list);
                }
            }

            @Override
            public void onFailure(Call<List<JobTypesModel>> call, Throwable t) {
                GlobalToast.setNetworkError(AddOutduty.this, t.getLocalizedMessage());
                toast.error();
            }
        });

        toast.show();
        apiService.getNoOfHours().enqueue(new Callback<List<HourModel>>() {
            @Override
            public void onResponse(Call<List<HourModel>> call, Response<List<HourModel>> response) {
                toast.success();
                if (response.body() != null) {
                    listOfHours.addAll(response.body());
                    List<String> list = new ArrayList<>();
                    list.add(getString(R.string.select_hours));
                    for (HourModel model : response.body()) {
                        // Each row is the hour count followed by the localized word for hours, for
                        // example 2 and hours.
                        list.add(model.getNoofhrs() + " " + getString(R.string.hours));
                    }

                    setSpinnerValues(spHours, list);
                }
            }

            @Override
            public void onFailure(Call<List<HourModel>> call, Throwable t) {
                GlobalToast.setNetworkError(AddOutduty.this, t.getLocalizedMessage());
                toast.error();
            }
        });
    }

/*
------------------------------------------------------------------
Function: setSpinnerValues()
@brief: Set spinner value
other parameters: Spinner spinner , List<String> items
-------------------------------------------------------------------
 */

    public void setSpinnerValues(Spinner spinner, List<String> items) {
        // The same row layout serves both the closed spinner and its drop-down list.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, items);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(arrayAdapter);
    }


/*
------------------------------------------------------------------
Function: onSubmitClicked()
@brief: submit out-duty to server
------------------------------------------------------------------
 */

    public void onSubmitClicked() {
        String permissionHours = SavedData.get(this, "permission_hours");
        // A permission is refused before any other check when the saved balance is "0", "0:0" or
        // "0:00". Other types skip this test.
        if (typeSelected.equals("P") && (permissionHours.equals("0") || permissionHours.equals("0:0") || permissionHours.equals("0:00"))) {
            General.show(this, getString(R.string.cant_make_permission));
            return;
        }

        String empNo = SavedData.get(this, "user_id");
        String jobtype = typeSelected;
        String hours = hourSelected;
        String wrkPlace = etPlace.getText().toString();
        String bookDate = dateSelected;
        // Each time is read from its button label, not from the stored field, so the server gets
        // the padded 12-hour text.
        String outHrs = getTimeFromBtn(btnWorkStart);
        String toHr = getTimeFromBtn(btnWorkEnd);
        String offHrs = getTimeFromBtn(btnBackOffice);
        String hmHrs = getTimeFromBtn(btnBackHome);

        // Inputs are checked in a fixed order and only the first problem is shown. Office and home
        // are optional one at a time, but at least one must be set.
        if (dateSelected.equals(""))
            General.show(this, getString(R.string.select_outduty_date));
        else if (typeSelected.equals(""))
            General.show(this, getString(R.string.error_select_job_type));
        else if (typeSelected.equals("P") && hourSelected.equals(""))
            General.show(this, getString(R.string.error_select_hours));
        else if (etPlace.getText().toString().equals(""))
            General.show(this, getString(R.string.error_enter_workplace));
        else if (outHrs.equals("NULL"))
            General.show(this, getString(R.string.select_start_time));
        else if (toHr.equals("NULL"))
            General.show(this, getString(R.string.select_end_time));
        else if (offHrs.equals("NULL") && hmHrs.equals("NULL"))
            General.show(this, getString(R.string.select_work_completed_time));
        else {
            toast.show();
            // The server is asked for Arabic messages only when the saved language is ar; every
            // other value sends EN.
            String lang = SavedData.get(this, "language").equals("ar") ? "AR" : "EN";
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            apiService.addOutduty(empNo, Config.COUNTRY_ID, jobtype, hours, wrkPlace, bookDate, outHrs, toHr, offHrs, hmHrs, lang)
                    .enqueue(new Callback<BasicResponse>() {
                        @Override
                        public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                            toast.success();
                            // An error status has no body: it is shown as a failure.
                            if (response.body() == null) {
                                GlobalToast.setNetworkError(AddOutduty.this, response.message());
                                return;
                            }
                            // The server message is shown whatever the code is, as a success
                            // only on code 200, which also closes the screen.
                            if (response.body().getResponseCode() == 200) {
                                GlobalToast.showMessage(AddOutduty.this, getString(R.string.success), response.body().getResponseMessage(), 1);
                                finish();
                            } else
                                General.show(AddOutduty.this, response.body().getResponseMessage());
                        }

                        @Override
                        public void onFailure(Call<BasicResponse> call, Throwable t) {
                            GlobalToast.setNetworkError(AddOutduty.this, t.getLocalizedMessage());
                            toast.error();
                        }
                    });

        }
    }

    /**
     * Turns a label such as 09:30 PM into 09:30:00PM by replacing the space with :00. A label
     * without a colon, which is the button text before a time is picked, becomes the literal NULL
     * that onSubmitClicked tests for.
     */
    private String getTimeFromBtn(Button btn) {
        String result = btn.getText().toString();
        if (result.contains(":"))
            result = result.replace(" ", ":00");
        else
            result = "NULL";
        return result;
    }


    /**
     * Only the date fields of mCalendar change here. The time of day it carries is left as it was.
     */
    DatePickerDialog.OnDateSetListener datePicker = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            mCalendar.set(Calendar.YEAR, year);
            mCalendar.set(Calendar.MONTH, month);
            mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateDate();
        }
    };

    SimpleDateFormat dateFormat;
    /**
     * Holds the chosen date. checkTime also writes the last picked hour and minute into it, and
     * validateTime copies it to compare times on that same day.
     */
    final Calendar mCalendar = Calendar.getInstance();

    private void updateDate() {
        dateSelected = dateFormat.format(mCalendar.getTime());
        btnSelectDate.setText(dateSelected);
    }

    @OnClick({R.id.btn_select_date, R.id.btn_work_start, R.id.btn_work_end, R.id.btn_back_office, R.id.btn_back_home, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_select_date:
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, datePicker,
                        mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                        mCalendar.get(Calendar.DAY_OF_MONTH));
                // The picker allows from seven days before now up to now. Subtracting one second
                // keeps the maximum just below the current instant; 86400000 ms is one day, so the
                // span is 604800000 ms, which still fits in an int.
                long now = (System.currentTimeMillis() - 1000);
                datePickerDialog.getDatePicker().setMinDate(now - (86400000 * 7));
                datePickerDialog.getDatePicker().setMaxDate(now);
                datePickerDialog.show();
                break;
            case R.id.btn_work_start:
                showTimePicker(btnWorkStart);
                break;
            case R.id.btn_work_end:
                showTimePicker(btnWorkEnd);
                break;
            case R.id.btn_back_office:
                showTimePicker(btnBackOffice);
                break;
            case R.id.btn_back_home:
                showTimePicker(btnBackHome);
                break;
            case R.id.btn_submit:
                onSubmitClicked();
                break;
        }
    }


/*
------------------------------------------------------------------
Function: showTimePicker(Button btn)
@brief: Set time for exiting the office or returning to the office to benefit from it at the corresponding points
other parameters: Button btn
------------------------------------------------------------------
*/

    private void showTimePicker(Button btn) {
        // A date must be picked before any time, an end time needs a start, and office or home
        // needs both start and end. Each failure shows the first missing step.
        if (dateSelected.equals(""))
            General.show(this, getString(R.string.select_outduty_date));
        else if (btn == btnWorkEnd && !startTime.contains(":"))
            General.show(this, getString(R.string.select_start_time));
        else if ((btn == btnBackHome || btn == btnBackOffice) && !startTime.contains(":"))
            General.show(this, getString(R.string.select_start_time));
        else if ((btn == btnBackHome || btn == btnBackOffice) && !endTime.contains(":"))
            General.show(this, getString(R.string.select_end_time));
        else {
            // The picker opens at the stored time for that button, or at 0:00 when none is set,
            // because getTimeVariable returns "0:0" by default.
            int hour = Integer.parseInt(getTimeVariable(btn).split(":")[0]),
                    minute = Integer.parseInt(getTimeVariable(btn).split(":")[1]);
            TimePickerDialog timePickerDialog = new TimePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar,
                    new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hours, int minutes) {
                            // A time later than now on the chosen date is refused before the order
                            // checks run. validateTime shows its own message, so this branch just
                            // returns.
                            if (checkTime(hours, minutes)) {
                                General.show(AddOutduty.this, "Time can't be greater than the current time!");
                                return;
                            } else if (validateTime(btn, hours, minutes))
                                return;

                            // The 24-hour value is stored before hours is changed for display. For
                            // example, 15:05 is stored as 15:5 and shown as 03:05 PM, 0:10 becomes
                            // 12:10 AM, and 12:00 stays 12:00 PM.
                            setTimeVariable(btn, hours, minutes);
                            String timeSet = "AM";
                            if (hours == 0)
                                hours += 12;
                            else {
                                if (hours == 12)
                                    timeSet = "PM";
                                else if (hours > 12) {
                                    hours -= 12;
                                    timeSet = "PM";
                                } else
                                    timeSet = "AM";
                            }

                            // Office and home exclude each other, so picking one puts the other's
                            // button back to its default label.
                            if (btn == btnBackHome)
                                btnBackOffice.setText(getString(R.string.office));
                            else if (btn == btnBackOffice)
                                btnBackHome.setText(getString(R.string.home));

                            String label = String.format(Locale.ENGLISH, "%02d:%02d %s", hours, minutes, timeSet);
                            btn.setText(label);
                        }
                    }, hour, minute, false);
            timePickerDialog.show();
        }
    }

    /**
     * Returns true when the picked time on the chosen date is after the current moment. It changes
     * mCalendar's hour and minute as a side effect.
     */
    private boolean checkTime(int hours, int minutes) {
        mCalendar.set(Calendar.HOUR_OF_DAY, hours);
        mCalendar.set(Calendar.MINUTE, minutes);

        return (new Date().before(mCalendar.getTime()));
    }

    /**
     * Returns true, after showing a message, when the picked time is earlier than the time it must
     * follow. End must not be before start, and office or home must not be before end. Equal times
     * pass, since before is strict; for example, start 9:30 with end 9:15 is refused.
     */
    private boolean validateTime(Button btn, int hours, int minutes) {

        boolean result;

        Calendar selectedTime = Calendar.getInstance();
        selectedTime.setTime(mCalendar.getTime());
        selectedTime.set(Calendar.HOUR_OF_DAY, hours);
        selectedTime.set(Calendar.MINUTE, minutes);
        Date requested = selectedTime.getTime();

        if (btn == btnWorkEnd) {
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTime(mCalendar.getTime());
            // startTime is known to hold a colon here because showTimePicker refuses to open the
            // end picker without it.
            startCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(startTime.split(":")[0]));
            startCalendar.set(Calendar.MINUTE, Integer.parseInt(startTime.split(":")[1]));
            Date startDate = startCalendar.getTime();
            result = requested.before(startDate);

            if (result) {
                General.show(this, "End Time can't be lower than the start time!");
                return true;
            }
        }
        if (btn == btnBackOffice) {
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(mCalendar.getTime());
            endCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(endTime.split(":")[0]));
            endCalendar.set(Calendar.MINUTE, Integer.parseInt(endTime.split(":")[1]));
            Date endDate = endCalendar.getTime();
            result = requested.before(endDate);

            if (result) {
                General.show(this, "Back to office time can't be lower than the end time!");
                return true;
            }
        }
        if (btn == btnBackHome) {
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(mCalendar.getTime());
            endCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(endTime.split(":")[0]));
            endCalendar.set(Calendar.MINUTE, Integer.parseInt(endTime.split(":")[1]));
            Date endDate = endCalendar.getTime();
            result = requested.before(endDate);

            if (result) {
                General.show(this, "Back to home time can't be lower than the end time!");
                return true;
            }
        }
        return false;
    }

/*
------------------------------------------------------------------
Function: setTimeVariable(Button btn, int hours, int minutes)
@brief: set time
other parameters: Button btn, int hours, int minutes
------------------------------------------------------------------
*/

    private void setTimeVariable(Button btn, int hours, int minutes) {
        // The values are stored unpadded, for example 9 and 5 give 9:5. getTimeVariable and
        // validateTime split on the colon, so both parts must stay integers.
        if (btn == btnWorkStart)
            startTime = hours + ":" + minutes;
        else if (btn == btnWorkEnd)
            endTime = hours + ":" + minutes;
        else if (btn == btnBackOffice)
            officeTime = hours + ":" + minutes;
        else if (btn == btnBackHome)
            homeTime = hours + ":" + minutes;
    }

    private String getTimeVariable(Button btn) {
        String result = "0:0";

        if (btn == btnWorkStart && startTime.contains(":"))
            result = startTime;
        else if (btn == btnWorkEnd && endTime.contains(":"))
            result = endTime;
        else if (btn == btnBackOffice && officeTime.contains(":"))
            result = officeTime;
        else if (btn == btnBackHome && homeTime.contains(":"))
            result = homeTime;
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up arrow closes the screen without submitting.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
