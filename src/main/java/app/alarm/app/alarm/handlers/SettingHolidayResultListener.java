package app.alarm.handlers;

import android.os.Bundle;

import androidx.fragment.app.b0_2;

import net.zaldatec.video_alarm.ui.ActivitySetting;

/**
 * When the holiday dialog returns, refreshes the holiday preference summary.
 */
public final class SettingHolidayResultListener implements b0_2 {

    public final ActivitySetting.SettingsFragment owner;


    @Override
    public final void a(Bundle bundle, String str) {
        int i = ActivitySetting.SettingsFragment.DEFAULT_FLAG;
        ActivitySetting.SettingsFragment settingsFragment = this.owner;
        // Results with any other request key are ignored.
        if (str.equals("DIALOG_HOLIDAY")) {
            settingsFragment.holidayPreference.x(androidx.appcompat.widget.n.c(settingsFragment.activity));
        }
    }

    public SettingHolidayResultListener(ActivitySetting.SettingsFragment settingsFragment) {
        this.owner = settingsFragment;
    }
}
