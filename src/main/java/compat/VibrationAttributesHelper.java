package compat;

import android.os.Build;
import android.os.VibrationAttributes;

import androidx.annotation.RequiresApi;

/**
 * Marks a vibration as an alarm's (API 33 and later).
 */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
public final class VibrationAttributesHelper {
    public static VibrationAttributes.Builder configure(VibrationAttributes.Builder builder) {
        // setUsage returns the same builder, so the caller can keep chaining or call build.
        return builder.setUsage(VibrationAttributes.USAGE_ALARM);
    }
}
