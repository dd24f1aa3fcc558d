/*
 * Opens a time picker preset to the alarm's hour and minute, using 24-hour mode when the device
 * setting calls for it. AlarmTimeSetListener receives the chosen time.
 */
package app.alarm.handlers;

import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.view.View;

import net.zaldatec.video_alarm.R;
import net.zaldatec.video_alarm.ui.ActivityAlarmEdit;

public final class TimePickerClickListener implements View.OnClickListener {

    public final ActivityAlarmEdit activity;

    public TimePickerClickListener(ActivityAlarmEdit activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 時刻の変更
        new TimePickerDialog(activity, R.style.MyAlertDialogTheme_EmptyWidth, new AlarmTimeSetListener(activity), activity.alarm.hour, activity.alarm.minute,
                DateFormat.is24HourFormat(activity)).show();
    }
}
