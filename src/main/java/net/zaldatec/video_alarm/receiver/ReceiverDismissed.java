package net.zaldatec.video_alarm.receiver;

import checks.ParamChecks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.internal.measurement.H1_2;

import dismiss.DismissedTask;

/**
 * Broadcast receiver that hands the dismissed intent, with its context, to a DismissedTask run
 * through H1_2.t.
 */
public final class ReceiverDismissed extends BroadcastReceiver {
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // Both parameters are checked before any work is queued, so a null context or intent fails
        // here.
        ParamChecks.checkNotNullParameter(context, "context");
        ParamChecks.checkNotNullParameter(intent, "intent");
        final BroadcastReceiver r = this;
        H1_2.t(r, new DismissedTask(null, context, intent));
    }
}
