/*
 * Shows notifications as RecyclerView rows. Each row shows the sender (or a default title), the
 * creation time, the message, and whether the notification is unread. updateData swaps the whole
 * list and redraws. A row tap passes that row's model and position to the handler given at
 * construction.
 */
package com.tortera.attendance.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortera.attendance.R;
import com.tortera.attendance.model.NotificationModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 until updateData supplies a list.
     */
    private List<NotificationModel> notificationList = new ArrayList<>();
    private final NotificationAdapterOnClickHandler mClickHandler;
    private Context mContext;


    public NotificationAdapter(Context context, NotificationAdapterOnClickHandler clickHandler) {
        mContext = context;
        mClickHandler = clickHandler;
    }

    /**
     * The interface that receives onClick messages.
     */
    public interface NotificationAdapterOnClickHandler {
        void onNotificationClick(NotificationModel notificationModel, int clickValue);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_list_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NotificationModel notificationModel = notificationList.get(position);

        String fromEmployeeName;
        // A null sender name falls back to the notification title string.
        if (notificationModel.getFromempname() == null) {
            fromEmployeeName = mContext.getResources().getString(R.string.title_notification);
        } else {
            fromEmployeeName = notificationModel.getFromempname();
        }
        holder.tvNotificationFrom.setText(fromEmployeeName);

        // getCredate is read as epoch milliseconds. The text has a two-digit day, short month,
        // four-digit year, two spaces, then 12-hour time with an AM/PM marker.
        String date = DateFormat.format("dd MMM yyyy  hh:mm a", new Date(notificationModel.getCredate())).toString();
        holder.tvDate.setText(date);

        holder.tvDescription.setText(notificationModel.getMessage());

        // A null status counts as unread and shows the "new" label on white; any non-null status
        // counts as read. Both branches set both properties because recycled holders keep the
        // previous row's state.
        if (notificationModel.getMsgstatus() == null) {
            holder.tvNew.setVisibility(View.VISIBLE);
            holder.llNotification.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
        } else {
            holder.tvNew.setVisibility(View.GONE);
            holder.llNotification.setBackgroundColor(mContext.getResources().getColor(R.color.notification_bg_clr));
        }
    }

    public void updateData(List<NotificationModel> notificationList) {
        // The caller's list becomes the adapter's list, and every row is redrawn.
        this.notificationList = notificationList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return notificationList.size();
    }


    /**
     * Cache of the children views for a notification list item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvNotificationFrom, tvDate, tvNew, tvDescription;
        private LinearLayout llNotification;

        public ViewHolder(View view) {
            super(view);
            tvNotificationFrom = view.findViewById(R.id.tv_notification_from);
            tvDate = view.findViewById(R.id.tv_date);
            tvNew = view.findViewById(R.id.tv_new);
            tvDescription = view.findViewById(R.id.tv_desc);
            llNotification = view.findViewById(R.id.ll_notification);

            // The whole row view receives taps, not only its text.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int adapterPosition = getAdapterPosition();
            // A row that is no longer in the list has no position and is ignored.
            if (adapterPosition == RecyclerView.NO_POSITION) return;
            // The position is passed as clickValue together with the model at that position.
            mClickHandler.onNotificationClick(notificationList.get(adapterPosition), adapterPosition);
        }
    }
}
