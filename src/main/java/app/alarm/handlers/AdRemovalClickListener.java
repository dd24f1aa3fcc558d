/*
 * Dialog button handler that shows the settings fragment's rewarded ad over its activity, passing
 * a HideAdsRewardCallback built from the same holiday click listener so that the earned reward
 * reaches that fragment.
 */
package app.alarm.handlers;

import android.content.DialogInterface;

import net.zaldatec.video_alarm.ui.ActivitySetting;

public final class AdRemovalClickListener implements DialogInterface.OnClickListener {

    public final ActivitySetting.SettingsFragment.HolidayClickListener holder;


    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ActivitySetting.SettingsFragment.HolidayClickListener holidayClickListener = this.holder;
        ActivitySetting.SettingsFragment settingsFragment = holidayClickListener.owner;
        // rewardedAd is used without a null check, so it must already be loaded when this button
        // is pressed.
        settingsFragment.rewardedAd.show(settingsFragment.activity, new HideAdsRewardCallback(holidayClickListener));
    }

    public AdRemovalClickListener(ActivitySetting.SettingsFragment.HolidayClickListener holidayClickListener) {
        this.holder = holidayClickListener;
    }
}
