package com.tortera.attendance.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortera.attendance.R;
import com.tortera.attendance.model.HistoryModel;

import java.util.ArrayList;

/**
 * Lists attendance history. Type 1 is an entry, type 2 an exit, and type 3 shows its details with
 * no prefix and no map button.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryAdapterViewHolder> {

    private final Context mContext;

    /**
     * Null until setAdapterData is called. getItemCount reports 0 while it is null.
     */
    ArrayList<HistoryModel> mInOutList;

    /*
     * An on-click handler that we've defined to make it easy for an Activity to interface with
     * our RecyclerView
     */
    private final HistoryAdapterOnClickHandler mClickHandler;

    /**
     * Creates a HistoryAdapter.
     *
     * @param clickHandler The on-click handler for this adapter.
     */
    public HistoryAdapter(HistoryAdapterOnClickHandler clickHandler, Context context) {
        mClickHandler = clickHandler;
        mContext = context;
    }

    /**
     * The interface that receives onClick messages.
     */
    public interface HistoryAdapterOnClickHandler {
        void onTimeClick(int adapterPosition, int clickValue);
    }


    /**
     * This gets called when each new ViewHolder is created. This happens when the RecyclerView
     * is laid out. Enough ViewHolders will be created to fill the screen and allow for scrolling.
     *
     * @param viewGroup The ViewGroup that these ViewHolders are contained within.
     * @param viewType  If your RecyclerView has more than one type of item (which ours doesn't) you
     *                  can use this viewType integer to provide a different layout. See
     *                  {@link RecyclerView.Adapter#getItemViewType(int)}
     *                  for more details.
     * @return A new HistoryAdapterViewHolder that holds the View for each list item
     */
    @Override
    public HistoryAdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        int layoutIdForListItem = R.layout.history_list_item;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        boolean shouldAttachToParentImmediately = false;

        View view = inflater.inflate(layoutIdForListItem, viewGroup, shouldAttachToParentImmediately);
        return new HistoryAdapterViewHolder(view);
    }

    /**
     * OnBindViewHolder is called by the RecyclerView to display the data at the specified
     * position. In this method, we update the contents of the ViewHolder to display the time
     * details for this particular position,
     *
     * @param holder   The ViewHolder which should be updated to represent the
     *                 contents of the item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(HistoryAdapterViewHolder holder, final int position) {
        final HistoryModel historyModel = mInOutList.get(position);

        // Lower-case markers are raised, so "9:05 am" shows as "9:05 AM". Any "am" or "pm" inside
        // the text is raised as well.
        holder.tvTitle.setText(historyModel.getTimeEntry().replace("am", "AM").replace("pm", "PM"));

        if (historyModel.getType() == 1) {
            holder.ivIcon.setImageResource(R.drawable.ic_list_enter);
            String enter = mContext.getResources().getString(R.string.enter);
            // Prefixed with the localized label, as in "<enter> - <details>".
            holder.tvDetails.setText(enter + " - " + historyModel.getEntryDetails());
        } else if (historyModel.getType() == 2) {
            holder.ivIcon.setImageResource(R.drawable.ic_list_exit);
            String exit = mContext.getResources().getString(R.string.exit);
            holder.tvDetails.setText(exit + " - " + historyModel.getEntryDetails());
        } else if (historyModel.getType() == 3) {
            holder.ivIcon.setImageResource(R.drawable.ic_list_ouotduty);
            holder.tvDetails.setText(historyModel.getEntryDetails());
        }
        // INVISIBLE keeps the button's space, so rows stay aligned with rows that show the map
        // button.
        if (historyModel.getType() == 3) {
            holder.ibMap.setVisibility(View.INVISIBLE);
        } else {
            // A zero latitude or zero longitude is treated as having no recorded location.
            if (historyModel.getLongitude() != 0.0 && historyModel.getLatitude() != 0.0) {
                holder.ibMap.setVisibility(View.VISIBLE);
                holder.ibMap.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Builds a geo URI that drops a pin with a blank label. For example, 29.37
                        // and 47.98 give "geo:29.37,47.98?q=29.37,47.98( )".
                        Uri gmmIntentUri = Uri.parse("geo:" + historyModel.getLatitude() + "," + historyModel.getLongitude() +
                                "?q=" + historyModel.getLatitude() + "," + historyModel.getLongitude() + "( )");

                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        mContext.startActivity(mapIntent);
                    }
                });
            } else {
                holder.ibMap.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * This method simply returns the number of items to display. It is used behind the scenes
     * to help layout our Views and for animations.
     *
     * @return The number of items available in our history list
     */
    @Override
    public int getItemCount() {
        // Guards against the list not being set yet.
        if (null == mInOutList) return 0;
        return mInOutList.size();
    }

    /**
     * This method is used to set the Time entry history on a HistoryAdapter if we've already
     * created one. This is handy when we get new data from the web but don't want to create a
     * new HistoryAdapter to display it.
     *
     * @param inOutList The new time entry history to be displayed.
     */
    public void setAdapterData(ArrayList<HistoryModel> inOutList) {
        // Keeps the caller's list rather than copying it. Later changes to that list appear after
        // the next notify.
        mInOutList = inOutList;
        notifyDataSetChanged();
    }

    /**
     * Cache of the children views for a history list item.
     */
    public class HistoryAdapterViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_details)
        TextView tvDetails;
        @BindView(R.id.ib_map)
        ImageButton ibMap;

        public HistoryAdapterViewHolder(View view) {
            super(view);
            // Binding must follow super(view), because it looks up the children of the item view.
            ButterKnife.bind(this, view);   // bind the views
        }

        @Override
        public void onClick(View view) {
            // Passes the row position and the id of the clicked view as clickValue.
            int adapterPosition = getAdapterPosition();
            mClickHandler.onTimeClick(adapterPosition, view.getId());
        }
    }
}
