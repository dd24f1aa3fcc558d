/*
 * Clears the weekday selection of the alarm being edited when the user confirms a reset dialog,
 * then refreshes the on-screen weekday summary.
 */
package app.alarm.handlers;

import android.content.DialogInterface;

import net.zaldatec.video_alarm.ui.ActivityAlarmEdit;

public final class AlarmResetListener implements DialogInterface.OnClickListener {

    public final ActivityAlarmEdit activity;

    public AlarmResetListener(ActivityAlarmEdit activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ActivityAlarmEdit act = activity;
        // All seven week flags are set to 0 before updateWeekText runs, so the summary is built
        // from the cleared values.
        act.alarm.week1 = 0;
        act.alarm.week2 = 0;
        act.alarm.week3 = 0;
        act.alarm.week4 = 0;
        act.alarm.week5 = 0;
        act.alarm.week6 = 0;
        act.alarm.week7 = 0;
        act.updateWeekText();
    }
}
