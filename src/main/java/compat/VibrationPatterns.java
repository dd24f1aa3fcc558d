package compat;

import android.os.Build;
import android.os.VibrationEffect;

import androidx.annotation.RequiresApi;

/**
 * The alarm's vibration: the pattern repeated until it is cancelled (API 26 and later).
 */
@RequiresApi(Build.VERSION_CODES.O)
public final class VibrationPatterns {
    public static VibrationEffect createEffect(long[] pattern) {
        // Repeat index 0 loops from the first entry, and entries alternate off and on, starting
        // with off.
        return VibrationEffect.createWaveform(pattern, 0);
    }
}
