/*
 * Applies a finished alarm load on the main thread. It hides the progress bar and shows the main
 * layout, then either builds the list adapter on the first load or swaps the new list into the
 * existing adapter and scrolls to the row to select. A failed load shows its message as a toast
 * and finishes the activity. AlarmLoadRunnable posts it after querying the database.
 */
package app.alarm.handlers;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import java.util.List;
import java.util.Objects;

import data.LoadResult;
import model.AlarmData;
import net.zaldatec.video_alarm.ui.ActivityAlarm;

public final class AlarmListUpdateRunnable implements Runnable {

    public final ActivityAlarm activity;

    public final AlarmData selected;

    public final LoadResult result;


    @Override
    public final void run() {
        ActivityAlarm activityAlarm = this.activity;
        activityAlarm.progressBar.setVisibility(View.GONE);
        activityAlarm.mainLayout.setVisibility(View.VISIBLE);
        if (!this.result.hasError) {
            // The first successful load creates the adapter with the action bar's themed context,
            // and loads the banner ad if none exists yet.
            if (activityAlarm.adapter == null) {
                ActionBar actionBar = activityAlarm.getSupportActionBar();
                Objects.requireNonNull(actionBar);
                Context context = actionBar.getThemedContext();
                List<AlarmData> list = (List) this.result.data;
                ActivityAlarm.AlarmAdapter alarmAdapter = activityAlarm.new AlarmAdapter(context, list);
                activityAlarm.adapter = alarmAdapter;
                activityAlarm.listView.setAdapter(alarmAdapter);
                if (activityAlarm.adView == null) {
                    activityAlarm.loadBannerAd();
                }
            } else {
                List list2 = (List) this.result.data;
                ActivityAlarm.AlarmAdapter alarmAdapter2 = activityAlarm.adapter;
                alarmAdapter2.alarms = list2;
                alarmAdapter2.notifyDataSetChanged();
                ListView listView = activityAlarm.listView;
                AlarmData selectedAlarm = this.selected;
                // With no alarm to select the list scrolls to the top. Otherwise indexOf locates
                // the alarm through equals(), so the match depends on how AlarmData defines
                // equality.
                if (selectedAlarm == null) {
                    listView.setSelection(0);
                } else {
                    listView.setSelection(list2.indexOf(selectedAlarm));
                }
            }
        } else {
            Toast.makeText(activityAlarm.getApplicationContext(), this.result.message, Toast.LENGTH_SHORT).show();
            activityAlarm.finish();
        }
    }

    public AlarmListUpdateRunnable(ActivityAlarm activityAlarm, LoadResult loadResult, AlarmData alarmData) {
        this.activity = activityAlarm;
        this.result = loadResult;
        this.selected = alarmData;
    }
}
