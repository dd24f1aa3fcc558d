/*
 * Opens a single-choice dialog of manner options with the alarm's current manner checked, and
 * MannerDialogClickListener handles the pick. The alarm's manner value serves as the checked
 * position, so it has to follow the order of the arr_manner entries.
 */
package app.alarm.handlers;

import android.view.View;

import app.dialog.DialogBuilder;
import net.zaldatec.video_alarm.R;
import net.zaldatec.video_alarm.ui.ActivityAlarmEdit;

public final class MannerClickListener implements View.OnClickListener {

    public final ActivityAlarmEdit activity;

    public MannerClickListener(ActivityAlarmEdit activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // マナーモード選択ダイアログの表示
        DialogBuilder builder = new DialogBuilder(activity, 0);
        builder.setTitle(R.string.str_manner);
        builder.setNegativeButton(android.R.string.cancel);
        builder.setSingleChoiceItems(activity.getResources().getStringArray(R.array.arr_manner),
                activity.alarm.manner,
                new MannerDialogClickListener(activity));
        builder.show();
    }
}
