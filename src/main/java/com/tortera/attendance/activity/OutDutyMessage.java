/*
 * Lets the user pick an employee from a list fetched with getoutdutyEmployees and push that
 * employee a fixed message taken from R.string.still_same_location. onCreate styles the window,
 * starts loadDropdown and listens on the spinner. loadDropdown fills listEmployees and the
 * spinner. A pick shows the time since the employee's record was created and starts getPushToken,
 * and the send button calls sendNotification with the token that lookup stored. employeeSelected,
 * pushToken and tokenDevice carry state between these steps, and each request pairs toast.show()
 * with success() or error() in its callback.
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
import android.widget.Spinner;
import android.widget.TextView;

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
import com.tortera.attendance.model.NotifyTokenModel;
import com.tortera.attendance.model.OutEmployeeModel;
import com.tortera.attendance.network.ApiClient;
import com.tortera.attendance.network.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OutDutyMessage extends AppCompatActivity {

    @BindView(R.id.sp_select_employee)
    Spinner spSelectEmployee;
    @BindView(R.id.tv_time_spent)
    TextView tvTimeSpent;

    LoaderToast toast;


    /**
     * Employee number of the current pick as text; empty means no employee is chosen, which blocks
     * sending in onViewClicked and makes getPushToken drop a late reply.
     */
    String employeeSelected = "";

    /**
     * Device token and type of the chosen employee, filled by getPushToken; while pushToken is
     * empty the send button does nothing.
     */
    String pushToken = "";
    String tokenDevice = "";

    /**
     * Employees in server order; entry i sits at spinner position i + 1 because loadDropdown puts
     * a prompt row at position 0.
     */
    List<OutEmployeeModel> listEmployees = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect, and
        // with a transparent status bar the window background drawable shows behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            Drawable background = ContextCompat.getDrawable(this, R.drawable.action_bar_bg);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }
        setContentView(R.layout.activity_out_duty_message);
        // Must follow setContentView so the bound views exist, and must come before the spinner
        // listener below, which uses spSelectEmployee.
        ButterKnife.bind(this);

        ActionBar bar = getSupportActionBar();
        // Created before loadDropdown, which calls toast.show() straight away.
        toast = new LoaderToast(this);
        if (bar != null) {
            //set back button
            bar.setDisplayHomeAsUpEnabled(true);

            //set gradient
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColors(new int[]{Color.parseColor("#00B09A"), Color.parseColor("#95C93E")});
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            bar.setBackgroundDrawable(gradientDrawable);
            bar.setElevation(0);
        }

        loadDropdown();


        spSelectEmployee.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Every selection resets the pick and the time label first, so choosing the prompt
                // row leaves nothing selected.
                employeeSelected = "";
                tvTimeSpent.setText("-");
                // Position 0 is the prompt row; the isEmpty check also covers a selection made
                // before the list has loaded.
                if (!listEmployees.isEmpty() && position != 0) {
                    OutEmployeeModel employee = listEmployees.get(position - 1);
                    employeeSelected = "" + employee.getEmployeeno();
                    long createdtime = employee.getCreateddate();

                    long diff = (System.currentTimeMillis() - createdtime);
                    // A creation time equal to or later than now leaves the label at "-".
                    if (diff > 0) {
                        // Whole days count as hours. For example, 9,300,000 ms gives 2 hours and
                        // 35 minutes, and 26 h 5 min shows as "26 hours and 5 minutes".
                        int hours = (int) (diff / (1000 * 60 * 60));
                        int mins = (int) (diff % (1000 * 60 * 60) / (1000 * 60));
                        tvTimeSpent.setText(hours + " hours and " + mins + " minutes");
                    }

                    // Each new pick fetches that employee's token afresh.
                    getPushToken();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void getPushToken() {
        // Cleared first so a failed fetch cannot leave the previous employee's token in place,
        // and a reply is kept only while its employee is still the one chosen.
        pushToken = "";
        final String employee = employeeSelected;

        toast.show();

        // The lookup is keyed by the employee number and Config.APP_ID.
        ApiClient.getClient().create(ApiInterface.class).getPushToken(employeeSelected, Config.APP_ID)
                .enqueue(new Callback<NotifyTokenModel>() {
                    @Override
                    public void onResponse(Call<NotifyTokenModel> call, Response<NotifyTokenModel> response) {

                        toast.success();
                        // A null body, which Retrofit gives for an error status, leaves the token
                        // empty.
                        if (response.body() != null && employee.equals(employeeSelected)) {
                            pushToken = response.body().getDevicetoken();
                            tokenDevice = response.body().getDevicetype();
                        }
                    }

                    @Override
                    public void onFailure(Call<NotifyTokenModel> call, Throwable t) {
                        // After a failed lookup pushToken stays empty, so the send button does
                        // nothing until another pick gets a token.
                        GlobalToast.setNetworkError(OutDutyMessage.this, t.getLocalizedMessage());
                        toast.error();
                    }
                });
    }


    /**
     * Sends message to the device in pushToken and tokenDevice, tagged with the current user's
     * saved name and id; the last argument is "true" here and "false" in OutDutyReply, which hides
     * its answer buttons when its "reply" extra is "false".
     */
    private void sendNotification(String message) {
        toast.show();

        // This call goes through getClientMobileApp, while the employee and token lookups use
        // getClient.
        ApiClient.getClientMobileApp().create(ApiInterface.class).sendNotification(pushToken, tokenDevice,
                message, SavedData.get(OutDutyMessage.this, "user_name"), SavedData.get(OutDutyMessage.this, "user_id"),
                "true")
                .enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        toast.success();
                        // onResponse runs for any HTTP status; the screen closes only on success.
                        if (!response.isSuccessful()) {
                            GlobalToast.setNetworkError(OutDutyMessage.this, response.message());
                            return;
                        }
                        finish();
                    }

                    @Override
                    public void onFailure(Call<BasicResponse> call, Throwable t) {
                        GlobalToast.setNetworkError(OutDutyMessage.this, t.getLocalizedMessage());
                        toast.error();
                    }
                });

    }

    /**
     * Called only from onCreate, so listEmployees starts empty and ends up holding exactly the
     * fetched employees.
     */
    private void loadDropdown() {
        toast.show();
        ApiClient.getClient().create(ApiInterface.class).getoutdutyEmployees().enqueue(new Callback<List<OutEmployeeModel>>() {
            @Override
            public void onResponse(Call<List<OutEmployeeModel>> call, Response<List<OutEmployeeModel>> response) {
                toast.success();
                if (response.body() != null) {
                    listEmployees.addAll(response.body());
                    List<String> list = new ArrayList<>();
                    // The prompt row goes first, which is why the selection listener subtracts one
                    // from the position; names then follow in the same order as listEmployees.
                    list.add(getString(R.string.select_employee));
                    for (OutEmployeeModel model : response.body()) {
                        list.add(model.getEmpname());
                    }
                    // A null body leaves both listEmployees and the spinner unchanged.
                    setSpinnerValues(spSelectEmployee, list);
                }
            }

            @Override
            public void onFailure(Call<List<OutEmployeeModel>> call, Throwable t) {
                GlobalToast.setNetworkError(OutDutyMessage.this, t.getLocalizedMessage());
                toast.error();
            }
        });
    }

    /**
     * The same layout serves the closed spinner and its drop-down rows.
     */
    public void setSpinnerValues(Spinner spinner, List<String> values) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, values);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home id is the up arrow enabled in onCreate.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btn_send)
    public void onViewClicked() {
        // With no employee chosen, the user is told so and the spinner is opened with
        // performClick.
        if (employeeSelected.equals("")) {
            General.show(this, getString(R.string.error_select_employee));
            spSelectEmployee.performClick();
            return;
        }
        // Nothing is sent until the token lookup for the current pick has stored a token.
        if (!pushToken.equals("")) {
            sendNotification(getString(R.string.still_same_location));
        }
    }
}
