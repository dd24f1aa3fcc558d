/*
 * Opens a single-choice dialog listing the file modes with the alarm's current mode checked, and
 * RingtoneChoiceListener handles the pick. The mode value serves as the checked position, so its
 * numbering has to follow the order of the arr_mode entries.
 */
package app.alarm.handlers;

import android.view.View;

import app.dialog.DialogBuilder;
import net.zaldatec.video_alarm.R;
import net.zaldatec.video_alarm.ui.ActivityAlarmEdit;

public final class ModeClickListener implements View.OnClickListener {

    public final ActivityAlarmEdit activity;

    public ModeClickListener(ActivityAlarmEdit activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 選択モードの選択ダイアログ
        DialogBuilder builder = new DialogBuilder(activity, 0);
        builder.setTitle(R.string.str_file);
        builder.setNegativeButton(android.R.string.cancel);
        builder.setSingleChoiceItems(activity.getResources().getStringArray(R.array.arr_mode),
                activity.alarm.mode,
                new RingtoneChoiceListener(activity)
        );
        builder.show();
    }
}
