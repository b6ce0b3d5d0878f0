/*
 * Fills the four view fields of a history row holder from the row's view, and unbind clears them
 * again.
 */
package com.tortera.attendance.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortera.attendance.R;

public class HistoryAdapter$HistoryAdapterViewHolder_ViewBinding implements Unbinder {
  private HistoryAdapter.HistoryAdapterViewHolder target;

  @UiThread
  public HistoryAdapter$HistoryAdapterViewHolder_ViewBinding(
      HistoryAdapter.HistoryAdapterViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type; the quoted field
    // name appears in that message.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tvDetails'", TextView.class);
    target.ibMap = Utils.findRequiredViewAsType(source, R.id.ib_map, "field 'ibMap'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAdapter.HistoryAdapterViewHolder target = this.target;
    // Unbinding twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.tvDetails = null;
    target.ibMap = null;
  }
}
