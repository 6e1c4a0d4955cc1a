/*
 * Broadcast receiver that logs the giuid extra when the intent's "action" extra matches the
 * GIUID-generated action, compared without case. Any other broadcast is ignored.
 */
package com.obleto.prirarix.yjpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class GInsightEventReceiver extends BroadcastReceiver {

    public static final String TAG = "GInsightEventReceiver";

    public GInsightEventReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.getui.gis.action.GIUID_GENERATED".equalsIgnoreCase(intent.getStringExtra("action"))) {
            // GIUID has been generated
            String giuid = intent.getStringExtra("giuid");
            Log.i(TAG, "giuid = "+giuid);
        }
    }


}
