/*
 * Fragment result listener for the settings screen: when the request key is DIALOG_HOLIDAY it
 * recomputes the holiday preference summary. The bundle is ignored and any other key does nothing.
 */
package app.alarm.handlers;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import net.zaldatec.video_alarm.ui.ActivitySetting;

public final class SettingHolidayResultListener implements FragmentResultListener {

    public final ActivitySetting.SettingsFragment owner;


    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        int i = ActivitySetting.SettingsFragment.DEFAULT_FLAG;
        ActivitySetting.SettingsFragment settingsFragment = this.owner;
        if (str.equals("DIALOG_HOLIDAY")) {
            settingsFragment.holidayPreference.setSummary(HolidaySummary.getSummary(settingsFragment.activity));
        }
    }

    public SettingHolidayResultListener(ActivitySetting.SettingsFragment settingsFragment) {
        this.owner = settingsFragment;
    }
}
