package app.alarm.handlers;

import android.app.Activity;
import android.app.KeyguardManager;

import androidx.annotation.NonNull;

/**
 * This class provide utility methods to keyguard manager.
 *
 */
public final class KeyguardUtil {

    /**
     * The null callback means the result of the dismiss request is not reported.
     */
    public static void dismissKeyguard(@NonNull KeyguardManager km, @NonNull Activity activity) {
        km.requestDismissKeyguard(activity,
                null);

    }

}
