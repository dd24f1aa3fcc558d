/*
 * Passes the intent to Context.startForegroundService; the annotation limits callers to API 26 or
 * later, where that method exists.
 */
package compat;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * Starts a foreground service (API 26 and later).
 */
@RequiresApi(Build.VERSION_CODES.O)
public final class ForegroundServiceHelper {
    public static void startForegroundService(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
