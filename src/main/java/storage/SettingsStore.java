package storage;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * The default preferences, the file that the settings screen writes.
 */
public final class SettingsStore {
    public final SharedPreferences preferences;

    public SettingsStore(Context context) {
        // This is the same file that PreferenceManager's default preferences give elsewhere.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }
}
