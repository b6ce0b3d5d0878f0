/*
 * Shows the current user's notifications in a RecyclerView and lets an unread one be marked read.
 * onCreate styles the action bar, wires the adapter with this activity as its click handler, and
 * starts loadNotifications. A tap reaches onNotificationClick, which sends the mark-read request
 * and, on any HTTP reply, reloads the whole list. Both requests use the id saved under "user_id"
 * and show the shared LoaderToast while they run.
 */
package com.tortera.attendance.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortera.attendance.R;
import com.tortera.attendance.adapter.NotificationAdapter;
import com.tortera.attendance.functions.LoaderToast;
import com.tortera.attendance.functions.SavedData;
import com.tortera.attendance.helper.GlobalToast;
import com.tortera.attendance.model.BasicResponse;
import com.tortera.attendance.model.NotificationModel;
import com.tortera.attendance.network.ApiClient;
import com.tortera.attendance.network.ApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the employee's notifications, unread ones marked new. Tapping an unread one marks it read
 * on the server and reloads the list.
 */
public class Notification extends AppCompatActivity implements NotificationAdapter.NotificationAdapterOnClickHandler {

    /**
     * Created once in onCreate; updateData replaces its rows each time a list arrives.
     */
    NotificationAdapter mAdapter;
    /**
     * One loader for the activity, so overlapping requests share the same spinner and the first
     * reply to arrive hides it.
     */
    LoaderToast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        toast = new LoaderToast(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.title_notification);
            GradientDrawable gradientDrawable = new GradientDrawable();
            // A two-stop left-to-right gradient; elevation 0 leaves no shadow line between the bar
            // and the content.
            gradientDrawable.setColors(new int[]{Color.parseColor("#00B09A"), Color.parseColor("#95C93E")});
            gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            actionBar.setBackgroundDrawable(gradientDrawable);
            actionBar.setElevation(0);
        }

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The activity passes itself in, and as NotificationAdapterOnClickHandler it receives taps
        // in onNotificationClick.
        mAdapter = new NotificationAdapter(this, this);
        recyclerView.setAdapter(mAdapter);
        loadNotifications();
    }

    private void loadNotifications() {
        toast.show();
        // With no saved user the id is sent as "", since SavedData.get never returns null.
        ApiClient.getClient().create(ApiInterface.class).listNotifications(SavedData.get(this, "user_id"))
                .enqueue(new Callback<List<NotificationModel>>() {
                    @Override
                    public void onResponse(@NonNull Call<List<NotificationModel>> call, @NonNull Response<List<NotificationModel>> response) {
                        // The loader is hidden on any HTTP reply, error statuses included; only a
                        // non-null body replaces the list, so otherwise the old rows stay shown.
                        toast.success();
                        if (response.body() != null) {
                            mAdapter.updateData(response.body());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<NotificationModel>> call, @NonNull Throwable t) {
                        // The previous list stays; the toast shows the throwable's message after
                        // the network error prefix.
                        GlobalToast.setNetworkError(Notification.this, t.getLocalizedMessage());
                        toast.error();
                    }
                });
    }

    @Override
    public void onNotificationClick(NotificationModel notificationModel, int clickValue) {
        // A non-null status is already read.
        if (notificationModel.getMsgstatus() != null) return;
        toast.show();
        // The clicked model itself is never changed here; the row only updates through the reload
        // that follows a reply.
        ApiClient.getClient().create(ApiInterface.class).markAsRead(notificationModel.getId(), "R", SavedData.get(this, "user_id"))
                .enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<BasicResponse> call, @NonNull Response<BasicResponse> response) {
                        toast.success();
                        // Starts a fresh list request, which shows the loader again right after it
                        // was hidden.
                        loadNotifications();
                    }

                    @Override
                    public void onFailure(@NonNull Call<BasicResponse> call, @NonNull Throwable t) {
                        GlobalToast.setNetworkError(Notification.this, t.getLocalizedMessage());
                        toast.error();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home and simply closes this
        // screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
