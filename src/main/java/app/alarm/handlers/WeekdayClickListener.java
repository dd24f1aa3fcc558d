/*
 * Opens a multi-choice dialog of the seven weekdays, with each box checked where the alarm's
 * matching week field equals 1. The flags array is shared: DayCheckListener writes the user's
 * ticks into it, and DaysSelectListener reads the same array when OK is pressed. The neutral
 * button goes to AlarmResetListener.
 */
package app.alarm.handlers;

import android.view.View;

import app.dialog.DialogBuilder;
import net.zaldatec.video_alarm.R;
import net.zaldatec.video_alarm.ui.ActivityAlarmEdit;

public final class WeekdayClickListener implements View.OnClickListener {

    public final ActivityAlarmEdit activity;

    public WeekdayClickListener(ActivityAlarmEdit activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // アラーム曜日選択ダイアログの表示
        CharSequence[] items = {activity.getString(R.string.str_week1),
                activity.getString(R.string.str_week2),
                activity.getString(R.string.str_week3),
                activity.getString(R.string.str_week4),
                activity.getString(R.string.str_week5),
                activity.getString(R.string.str_week6),
                activity.getString(R.string.str_week7)};
        // Only the value 1 counts as selected; any other stored value, such as 0, starts
        // unchecked.
        boolean[] itemCheckedFlags = {
                activity.alarm.week1 == 1, activity.alarm.week2 == 1, activity.alarm.week3 == 1,
                activity.alarm.week4 == 1, activity.alarm.week5 == 1, activity.alarm.week6 == 1, activity.alarm.week7 == 1};

        DialogBuilder builder = new DialogBuilder(activity, 0);
        builder.setTitle(R.string.str_week);
        builder.setNegativeButton(android.R.string.cancel);
        AlarmResetListener onceListener = new AlarmResetListener(activity);
        builder.setNeutralButton(R.string.str_once, onceListener);
        builder.setPositiveButton(android.R.string.ok, new DaysSelectListener(activity, itemCheckedFlags));

        builder.setMultiChoiceItems(
                items,
                itemCheckedFlags,
                new DayCheckListener(itemCheckedFlags)
        );
        builder.show();
    }
}
