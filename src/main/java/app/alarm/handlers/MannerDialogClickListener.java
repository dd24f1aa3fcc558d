/*
 * Single-choice dialog handler for an alarm's manner: it stores the tapped item index on the
 * edited alarm, shows that item's label as the summary and closes the dialog.
 */
package app.alarm.handlers;

import android.content.DialogInterface;

import net.zaldatec.video_alarm.R;
import net.zaldatec.video_alarm.ui.ActivityAlarmEdit;

public final class MannerDialogClickListener implements DialogInterface.OnClickListener {
    public final ActivityAlarmEdit activity;

    public MannerDialogClickListener(ActivityAlarmEdit activityAlarmEdit) {
        this.activity = activityAlarmEdit;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ActivityAlarmEdit activityAlarmEdit = this.activity;
        activityAlarmEdit.alarm.manner = which;
        // The stored index also indexes arr_manner, so item 2 shows the array's third label; the
        // array must list entries in the same order as the dialog.
        activityAlarmEdit.mannerSummary.setText(activityAlarmEdit.getResources().getStringArray(R.array.arr_manner)[activityAlarmEdit.alarm.manner]);
        dialogInterface.dismiss();
    }
}
