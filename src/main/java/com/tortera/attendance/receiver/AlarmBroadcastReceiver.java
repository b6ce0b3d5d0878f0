package com.tortera.attendance.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmBroadcastReceiver extends BroadcastReceiver {

    /**
     * onReceive runs on the main thread, so any work added here must return quickly.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
