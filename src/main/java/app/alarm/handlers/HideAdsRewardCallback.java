/*
 * On an earned reward, it stores a hide-ads expiry three days from now in the settings fragment's
 * ad preferences, marks the reward as pending and refreshes the hide-ads summary.
 */
package app.alarm.handlers;

import android.content.SharedPreferences;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.concurrent.TimeUnit;

import storage.SettingsStore;
import net.zaldatec.video_alarm.ui.ActivitySetting;

public final class HideAdsRewardCallback implements OnUserEarnedRewardListener {

    public final ActivitySetting.SettingsFragment.HolidayClickListener holder;


    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        ActivitySetting.SettingsFragment settingsFragment = this.holder.owner;
        SettingsStore settingsStore = settingsFragment.adPrefs;
        // Example: a reward earned at time T stores T + 259,200,000 ms. A later reward counts from
        // its own time and overwrites the stored value rather than adding to it.
        long currentTimeMillis = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(3);
        SharedPreferences.Editor edit = settingsStore.preferences.edit();
        edit.putLong("hide_ads_time_millis", currentTimeMillis);
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        edit.apply();
        settingsFragment.hasPendingReward = true;
        settingsFragment.updateHideAdsSummary();
    }

    public HideAdsRewardCallback(ActivitySetting.SettingsFragment.HolidayClickListener holidayClickListener) {
        this.holder = holidayClickListener;
    }
}
