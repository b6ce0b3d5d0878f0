/*
 * Binds History's recycler view and tab layout by id and clears them again on unbind. Both lookups
 * are required, so a layout missing either id fails at bind time.
 */
package com.tortera.attendance.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortera.attendance.R;
import com.google.android.material.tabs.TabLayout;

public class History_ViewBinding implements Unbinder {
    private History target;

    public History_ViewBinding(History target) {
        // Searches from the window's decor view, covering the whole activity.
        this(target, target.getWindow().getDecorView());
    }

    public History_ViewBinding(History target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        History target = this.target;
        // A second unbind throws, because the first one cleared the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mTabLayout = null;
    }
}
