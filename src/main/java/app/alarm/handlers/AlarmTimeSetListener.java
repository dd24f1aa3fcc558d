/*
 * Copies the hour and minute chosen in a time picker into the alarm being edited and shows the
 * time, formatted by AlarmUtils.formatTime, in the edit screen's time summary.
 */
package app.alarm.handlers;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import net.zaldatec.video_alarm.ui.ActivityAlarmEdit;
import app.alarm.util.AlarmUtils;

public final class AlarmTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    public final ActivityAlarmEdit activity;

    public AlarmTimeSetListener(ActivityAlarmEdit activity){
        this.activity = activity;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        ActivityAlarmEdit act = activity;
        // The alarm fields are set before the summary text, and both receive the same picker
        // values.
        act.alarm.hour = hourOfDay;
        act.alarm.minute = minute;
        act.timeSummary.setText(AlarmUtils.formatTime(hourOfDay, minute));
    }
}
