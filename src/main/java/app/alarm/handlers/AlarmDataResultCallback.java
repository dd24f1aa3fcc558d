/*
 * Receives the result of the alarm editing screen and merges the returned alarm into the alarm
 * list's adapter. A selectedIndex of -1 marks a new alarm, which is appended and starts a banner
 * ad load if no ad view exists yet; any other index has its alarm replaced in place. A result
 * other than RESULT_OK, or a missing intent, alarm extra or adapter, leaves the list unchanged.
 */
package app.alarm.handlers;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import model.AlarmData;
import net.zaldatec.video_alarm.ui.ActivityAlarm;

public final class AlarmDataResultCallback implements ActivityResultCallback {

    public final ActivityAlarm activity;

    public AlarmDataResultCallback(ActivityAlarm activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object o) {
        ActivityResult result = (ActivityResult) o;
        String[] strArr = ActivityAlarm.STORAGE_PERMISSIONS;
        ActivityAlarm.AlarmAdapter adapter;
        ActivityAlarm activity = this.activity;
        activity.getClass();
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                AlarmData alarmData = (AlarmData)data.getParcelableExtra("dataAlarm");
                if (alarmData != null) {
                    adapter = activity.adapter;
                    if (adapter != null) {
                        if (activity.selectedIndex == -1) {
                            adapter.alarms.add(alarmData);
                            if (activity.adView == null) {
                                activity.loadBannerAd();
                            }
                        } else {
                            adapter.alarms.set(activity.selectedIndex, alarmData);
                        }
                        // With sort setting 0 the list keeps its order in memory and only redraws;
                        // any other sort value makes loadAlarms rebuild the list instead.
                        if (activity.preferences.preferences.getInt("alarmSort", 0) == 0) {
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
