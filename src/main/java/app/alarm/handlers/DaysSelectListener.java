/*
 * Applies the weekday choices from a multi-choice dialog to the alarm being edited when the user
 * confirms. The boolean array is written by DayCheckListener while the dialog is open and read
 * here.
 */
package app.alarm.handlers;

import android.content.DialogInterface;

import net.zaldatec.video_alarm.ui.ActivityAlarmEdit;

/**
 * Day of week selection dialog click listener.
 *
 */
public final class DaysSelectListener implements DialogInterface.OnClickListener {

    public final ActivityAlarmEdit activity;
    /**
     * The same array instance given to DayCheckListener; it needs at least seven entries.
     */
    public final boolean[] checked;

    /**
     * Constructor.
     *
     */
    public DaysSelectListener(ActivityAlarmEdit activity, boolean[] checked) {
        this.activity = activity;
        this.checked = checked;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ActivityAlarmEdit act = activity;

        // Index 0 maps to week1 through index 6 to week7; for example, only checked[0] true gives
        // week1 = 1 and the other six 0. The which argument is not read.
        act.alarm.week1 = (checked[0]) ? 1 : 0;
        act.alarm.week2 = (checked[1]) ? 1 : 0;
        act.alarm.week3 = (checked[2]) ? 1 : 0;
        act.alarm.week4 = (checked[3]) ? 1 : 0;
        act.alarm.week5 = (checked[4]) ? 1 : 0;
        act.alarm.week6 = (checked[5]) ? 1 : 0;
        act.alarm.week7 = (checked[6]) ? 1 : 0;
        act.updateWeekText();
    }
}
