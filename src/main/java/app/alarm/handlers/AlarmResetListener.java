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
        act.alarm.sunday = 0;
        act.alarm.monday = 0;
        act.alarm.tuesday = 0;
        act.alarm.wednesday = 0;
        act.alarm.thursday = 0;
        act.alarm.friday = 0;
        act.alarm.saturday = 0;
        act.updateDays();
    }
}
