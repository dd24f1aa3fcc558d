package app.alarm.handlers;

import android.content.Intent;

import model.AlarmData;
import net.zaldatec.video_alarm.ui.ActivityAlarm;

/**
 * Receives the edited alarm and either appends it or replaces the selected row.
 */
public final class AlarmDataResultCallback implements androidx.activity.result.b_2 {

    public final ActivityAlarm activity;

    public AlarmDataResultCallback(ActivityAlarm activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object o) {
        androidx.activity.result.a_2 result = (androidx.activity.result.a_2) o;
        String[] strArr = ActivityAlarm.STORAGE_PERMISSIONS;
        ActivityAlarm.AlarmAdapter adapter;
        ActivityAlarm activity = this.activity;
        activity.getClass();
        // Only RESULT_OK with a non-null intent and dataAlarm extra changes the list; a missing
        // adapter drops the result.
        if (result.h == -1) {
            Intent data = result.i;
            if (data != null) {
                AlarmData alarmData = (AlarmData)data.getParcelableExtra("dataAlarm");
                if (alarmData != null) {
                    adapter = activity.adapter;
                    if (adapter != null) {
                        // selectedIndex -1 marks a new alarm.
                        if (activity.selectedIndex == -1) {
                            adapter.alarms.add(alarmData);
                            // The banner is created lazily, the first time an alarm is added.
                            if (activity.adView == null) {
                                activity.loadBannerAd();
                            }
                        } else {
                            adapter.alarms.set(activity.selectedIndex, alarmData);
                        }
                        // Sort mode 0 keeps insertion order, so a refresh is enough; any other
                        // mode reloads to re-sort.
                        if (activity.preferences.sharedPreferences.getInt("alarmSort", 0) == 0) {
                            activity.adapter.notifyDataSetChanged();
                        } else {
                            activity.loadAlarms(null);
                        }
                    }
                }
            }
        }
    }
}
