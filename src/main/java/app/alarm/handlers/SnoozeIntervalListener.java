/*
 * Single-choice handler for the snooze interval dialog: it stores the picked index in the edited
 * alarm, shows the matching arr_snooze_interval label and dismisses the dialog.
 */
package app.alarm.handlers;

import android.content.DialogInterface;

import net.zaldatec.video_alarm.R;
import net.zaldatec.video_alarm.ui.ActivityAlarmEdit;

public final class SnoozeIntervalListener implements DialogInterface.OnClickListener {

    public final ActivityAlarmEdit activity;


    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ActivityAlarmEdit activityAlarmEdit = this.activity;
        // The index itself is stored, so stored values line up with the order of
        // arr_snooze_interval.
        activityAlarmEdit.alarm.snoozeInterval = i;
        activityAlarmEdit.snoozeIntervalSummary.setText(activityAlarmEdit.getResources().getStringArray(R.array.arr_snooze_interval)[activityAlarmEdit.alarm.snoozeInterval]);
        dialogInterface.dismiss();
    }

    public SnoozeIntervalListener(ActivityAlarmEdit activityAlarmEdit) {
        this.activity = activityAlarmEdit;
    }
}
