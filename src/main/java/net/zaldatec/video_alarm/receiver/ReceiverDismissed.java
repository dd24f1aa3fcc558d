package net.zaldatec.video_alarm.receiver;

import kotlin.jvm.internal.Intrinsics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.receiver.ReceiverAsync;

import dismiss.DismissedTask;

/**
 * Broadcast receiver that hands the dismissed intent, with its context, to a DismissedTask run
 * through ReceiverAsync.run.
 */
public final class ReceiverDismissed extends BroadcastReceiver {
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // Both parameters are checked before any work is queued, so a null context or intent fails
        // here.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        final BroadcastReceiver r = this;
        ReceiverAsync.run(r, new DismissedTask(null, context, intent));
    }
}
