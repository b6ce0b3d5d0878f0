/*
 * Shows the attendance history for the user saved under user_id in one list with three tabs:
 * in/out punches, official duties and permissions. On creation it starts two Retrofit requests,
 * one for punches and one for duty records, and each response appends to its own backing list.
 * updateList rebuilds the adapter's rows for a tab position from those lists. It runs after each
 * response with data and on each tab change, so the rows reflect whatever data has arrived so far.
 * One LoaderToast is shared by both requests and by every refresh.
 */
package com.tortera.attendance.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortera.attendance.R;
import com.tortera.attendance.adapter.HistoryAdapter;
import com.tortera.attendance.functions.LoaderToast;
import com.tortera.attendance.functions.SavedData;
import com.tortera.attendance.helper.GlobalToast;
import com.tortera.attendance.model.HistoryModel;
import com.tortera.attendance.model.ListInOutModel;
import com.tortera.attendance.model.OutdutyHistoryModel;
import com.tortera.attendance.network.ApiClient;
import com.tortera.attendance.network.ApiInterface;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class History extends AppCompatActivity implements HistoryAdapter.HistoryAdapterOnClickHandler{

    /**
     * These hold the raw server rows. The callbacks append to them and nothing clears them, and
     * updateList reads them on every refresh.
     */
    ArrayList<ListInOutModel> inOutList = new ArrayList<>();
    ArrayList<OutdutyHistoryModel> outdutyList = new ArrayList<>();

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    HistoryAdapter mHistoryAdapter;

    LoaderToast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On Lollipop and later the status bar is drawn transparent over the action bar background
        // drawable. Older versions keep the theme defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            Drawable background = ContextCompat.getDrawable(this, R.drawable.action_bar_bg);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }

        setContentView(R.layout.activity_history);
        // Binding must follow setContentView, since the tab layout and recycler view are looked up
        // in the inflated layout.
        ButterKnife.bind(this);
        // Created before the loads below, because both call show on it right away.
        toast = new LoaderToast(this);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);

            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColors(new int[]{
                    Color.parseColor("#00B09A"),
                    Color.parseColor("#95C93E")
            });

            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            actionBar.setBackgroundDrawable(gradientDrawable);
            actionBar.setElevation(0f);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);

        mHistoryAdapter = new HistoryAdapter(this, this);
        mRecyclerView.setAdapter(mHistoryAdapter);

        // Both requests start together and share one loader. Each response refreshes the list of
        // the tab that is selected when it arrives.
        loadHistoryData();
        loadOutdutyData();

        // Retrofit on Android delivers callbacks on the main thread after onCreate returns, so
        // these tabs exist when a response reads the selected position. The first tab added
        // becomes selected before the listener is registered, so no onTabSelected fires for it.
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.in_out));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.official_duties));
        // updateList switches on the positions 0, 1 and 2, so reordering these tabs changes which
        // data each one shows.
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.permissions));

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateList(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void loadHistoryData() {
        toast.show();

        Call<List<ListInOutModel>> call = ApiClient.getClient()
                .create(ApiInterface.class).listOfInOut(SavedData.get(this, "user_id"));

        call.enqueue(new Callback<List<ListInOutModel>>() {
            @Override
            public void onResponse(Call<List<ListInOutModel>> call, Response<List<ListInOutModel>> response) {
                // A null body leaves inOutList as it was and skips the refresh.
                if (response.body() != null) {
                    // Appends rather than replaces. The list starts empty and this request runs
                    // once per onCreate.
                    inOutList.addAll(response.body());
                    updateList(mTabLayout.getSelectedTabPosition());
                }
            }

            @Override
            public void onFailure(Call<List<ListInOutModel>> call, Throwable t) {
                GlobalToast.setNetworkError(History.this, t.getLocalizedMessage());
                toast.error();
            }
        });
    }

    private void loadOutdutyData() {
        toast.show();

        Call<List<OutdutyHistoryModel>> call = ApiClient.getClient()
                .create(ApiInterface.class).listOfOutduty(SavedData.get(this, "user_id"));

        call.enqueue(new Callback<List<OutdutyHistoryModel>>() {
            @Override
            public void onResponse(Call<List<OutdutyHistoryModel>> call, Response<List<OutdutyHistoryModel>> response) {
                // The loader is marked done before the body is checked, so a null body also counts
                // as success here.
                toast.success();

                if (response.body() != null) {
                    outdutyList.addAll(response.body());
                    updateList(mTabLayout.getSelectedTabPosition());
                }
            }

            @Override
            public void onFailure(Call<List<OutdutyHistoryModel>> call, Throwable t) {
                GlobalToast.setNetworkError(History.this, t.getLocalizedMessage());
                toast.error();
            }
        });
    }

    /**
     * Positions 1 and 2 both read outdutyList and differ only in the filter and the hours line.
     * Any other position shows the in/out list.
     */
    private void updateList(int position) {
        if (position == 1 || position == 2) {
            ArrayList<HistoryModel> outdutyHistoryList = new ArrayList<>();

            for (OutdutyHistoryModel s : outdutyList) {
                // Each row's time line is the transaction date as day, short month and year, then
                // the start and end times in 12-hour form with AM/PM. It uses English names and
                // the device time zone, and a null end time repeats the start time.
                String outdutyTime = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date(s.getTransactionDate())) + " "
                        + new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(new Date(s.getTractionTime())) + " - "
                        + new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(new Date(s.getTransactionTimeTo() != null ? s.getTransactionTimeTo() : s.getTractionTime()));

                String des = getString(R.string.official_duties);

                // Permission
                if (s.getJobTypeCode() != null && s.getJobTypeCode().toLowerCase().equals("p")) {
                    des = getString(R.string.permissions);
                } else {
                    // Any code other than p in either case, null included, is overwritten with c
                    // on the stored model itself. After one pass every entry carries p, P or c, so
                    // the filter below can call toLowerCase without a null check.
                    s.setJobTypeCode("c");
                }

                des = des + "\n" + getString(R.string.place) + ": " + s.getLocation();

                // The hours line is added only on the permissions tab.
                if (position == 2) {
                    des = des + "\n" + getString(R.string.no_of_hours) + ": " + s.getNoOfHrs();
                }

                // tab-2 is always permission and tab-1 is always outduty
                if ((position == 2 && s.getJobTypeCode().toLowerCase().equals("p")) || (position == 1 && s.getJobTypeCode().toLowerCase().equals("c"))) {
                    // Duty rows carry no coordinates, so 0.0 is passed for latitude and longitude.
                    outdutyHistoryList.add(new HistoryModel(outdutyTime, des, s.getTransactionType(), 0.0, 0.0, s.getJobTypeCode()));
                }
            }

            mHistoryAdapter.setAdapterData(outdutyHistoryList);
        } else {
            ArrayList<HistoryModel> historyList = new ArrayList<>();

            for (ListInOutModel s : inOutList) {
                String transactionTime = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.ENGLISH).format(new Date(s.getTransactionTime()));

                String des = getString(R.string.hand_punch);

                // Only the exact, case-sensitive program id MOBILE switches the label. A null or
                // any other value stays as hand punch.
                if (s.getProgramId() != null && s.getProgramId().equals("MOBILE")) {
                    des = getString(R.string.mobile);
                }

                // A location name of the literal text null is treated as absent, just as a real
                // null is.
                if (s.getLocationName() != null && !s.getLocationName().equals("null")) {
                    des = des + "\n" + s.getLocationName();
                }

                // The last argument is the hand punch label for every row, whatever the program
                // id.
                historyList.add(new HistoryModel(transactionTime, des, s.getTrasactionType(), s.getLatitude(), s.getLongitude(), getString(R.string.hand_punch)));
            }

            mHistoryAdapter.setAdapterData(historyList);
        }

        // Runs on every refresh, tab switches included, not just after a load.
        toast.success();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        switch (id) {
            // The up arrow enabled in onCreate arrives as android.R.id.home and closes this
            // screen.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onTimeClick(int adapterPosition, int clickValue) {

    }
}
