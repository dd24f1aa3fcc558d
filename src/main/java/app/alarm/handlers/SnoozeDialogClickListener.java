/*
 * Single-choice dialog handler for an alarm's snooze count: it stores the tapped item index on the
 * edited alarm, shows that item's label as the summary and closes the dialog.
 */
package app.alarm.handlers;

import android.content.DialogInterface;

import net.zaldatec.video_alarm.R;
import net.zaldatec.video_alarm.ui.ActivityAlarmEdit;

public final class SnoozeDialogClickListener implements DialogInterface.OnClickListener {
    public final ActivityAlarmEdit activity;

    public SnoozeDialogClickListener(ActivityAlarmEdit activityAlarmEdit) {
        this.activity = activityAlarmEdit;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ActivityAlarmEdit activityAlarmEdit = this.activity;
        activityAlarmEdit.alarm.snoozeCnt = which;
        // The stored index also indexes arr_snooze_cnt, so item 0 shows the array's first label;
        // the array must follow the dialog's item order.
        activityAlarmEdit.snoozeCountSummary.setText(activityAlarmEdit.getResources().getStringArray(R.array.arr_snooze_cnt)[activityAlarmEdit.alarm.snoozeCnt]);
        dialogInterface.dismiss();
    }
}
