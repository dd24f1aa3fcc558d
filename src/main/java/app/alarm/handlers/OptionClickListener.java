/*
 * Dialog list handler that opens a developer page for the tapped option, using the item text at
 * the tapped index.
 */
package app.alarm.handlers;

import android.content.DialogInterface;

import net.zaldatec.video_alarm.ui.ActivityAlarm;

import app.alarm.util.AlarmUtils;

public final class OptionClickListener implements DialogInterface.OnClickListener {
    public final ActivityAlarm activity;
    public final String[] items;

    public OptionClickListener(ActivityAlarm activityAlarm, String[] strArr) {
        this.activity = activityAlarm;
        this.items = strArr;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        String[] strArr = ActivityAlarm.STORAGE_PERMISSIONS;
        ActivityAlarm activityAlarm = this.activity;
        activityAlarm.getClass();
        // which is the tapped position, so items must hold the same entries in the same order as
        // the dialog shows.
        AlarmUtils.openDeveloperPage(activityAlarm, this.items[which]);
    }
}
