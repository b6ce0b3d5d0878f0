/*
 * Shows a message from another user, taken from the launching intent's extras, and lets the user
 * answer Yes or No when the message allows it. onCreate styles the window and fills the sender and
 * message labels, then either hides the answer buttons or starts getPushToken for the sender's id.
 * A Yes or No tap passes that word to sendNotification, which sends it to the stored token and
 * closes the screen on success. The close button and the up arrow just finish.
 */
package com.tortera.attendance.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortera.attendance.R;
import com.tortera.attendance.configration.Config;
import com.tortera.attendance.functions.LoaderToast;
import com.tortera.attendance.functions.SavedData;
import com.tortera.attendance.helper.GlobalToast;
import com.tortera.attendance.model.BasicResponse;
import com.tortera.attendance.model.NotifyTokenModel;
import com.tortera.attendance.network.ApiClient;
import com.tortera.attendance.network.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OutDutyReply extends AppCompatActivity {

    @BindView(R.id.tv_sender_name)
    TextView tvSenderName;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.btn_yes)
    Button btnYes;
    @BindView(R.id.btn_no)
    Button btnNo;
    LoaderToast toast;

    /**
     * Sender name and id, message text and reply flag, all copied from the intent in onCreate.
     */
    String from_user;

    String from_id = "";
    String message = "";
    String reply = "";

    /**
     * Sender's device token and type from getPushToken; while pushToken is empty, sendNotification
     * returns without sending.
     */
    String pushToken = "";
    String tokenDevice = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            Drawable background = ContextCompat.getDrawable(this, R.drawable.action_bar_bg);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }
        setContentView(R.layout.activity_out_duty_reply);
        // Comes after setContentView so the views exist, because the intent handling below writes
        // to them.
        ButterKnife.bind(this);

        ActionBar bar = getSupportActionBar();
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


        Intent intent = getIntent();
        // Without a "from_user" extra the labels are not filled and no token is fetched, so
        // pushToken stays empty and Yes and No send nothing.
        if (intent.hasExtra("from_user")) {
            from_user = intent.getStringExtra("from_user");
            tvSenderName.setText(from_user);

            from_id = intent.getStringExtra("from_id");
            message = intent.getStringExtra("message");
            reply = intent.getStringExtra("reply");
            // "false" marks an information-only message: no answer can be sent. Otherwise the
            // sender's token is fetched for the answer.
            tvMessage.setText(message);
            if (reply.equals("false")) {
                btnYes.setVisibility(View.GONE);
                btnNo.setVisibility(View.GONE);
            } else {
                getPushToken();
            }
        }

    }

    private void getPushToken() {
        // Cleared so that a failed lookup leaves sendNotification with no token to send to.
        pushToken = "";


        toast.show();

        // Looks up the token by the sender's id and Config.APP_ID.
        ApiClient.getClient().create(ApiInterface.class).getPushToken(from_id, Config.APP_ID)
                .enqueue(new Callback<NotifyTokenModel>() {
                    @Override
                    public void onResponse(Call<NotifyTokenModel> call, Response<NotifyTokenModel> response) {

                        toast.success();
                        // A null body, which Retrofit gives for an error status, leaves the token
                        // empty.
                        if (response.body() != null) {
                            pushToken = response.body().getDevicetoken();
                            tokenDevice = response.body().getDevicetype();
                        }
                    }

                    @Override
                    public void onFailure(Call<NotifyTokenModel> call, Throwable t) {
                        GlobalToast.setNetworkError(OutDutyReply.this, t.getLocalizedMessage());
                        toast.error();
                    }
                });
    }


    /**
     * The parameter shadows the message field, so the answer word is sent, not the received text.
     * A tap before the lookup has stored a token, or after it failed, is ignored with no feedback.
     */
    private void sendNotification(String message) {
        if (pushToken.equals("")) {
            return;
        }
        toast.show();

        // Sent with the current user's saved name and id, and with "false" as the last argument
        // where OutDutyMessage passes "true".
        ApiClient.getClientMobileApp().create(ApiInterface.class).sendNotification(pushToken, tokenDevice,
                message, SavedData.get(OutDutyReply.this, "user_name"), SavedData.get(OutDutyReply.this, "user_id"),
                "false")
                .enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        toast.success();
                        // Closes after a successful HTTP response only.
                        if (!response.isSuccessful()) {
                            GlobalToast.setNetworkError(OutDutyReply.this, response.message());
                            return;
                        }
                        finish();
                    }

                    @Override
                    public void onFailure(Call<BasicResponse> call, Throwable t) {
                        GlobalToast.setNetworkError(OutDutyReply.this, t.getLocalizedMessage());
                        toast.error();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.btn_close, R.id.btn_no, R.id.btn_yes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_close: {
                finish();

            }
            break;
            case R.id.btn_no: {
                sendNotification("No");
            }
            break;
            case R.id.btn_yes: {
                sendNotification("Yes");
            }
            break;
        }
    }
}
