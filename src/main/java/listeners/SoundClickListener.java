package listeners;

import android.view.View;

import app.alarm.handlers.MultiActionClickListener;
import app.dialog.DialogBuilder;
import net.zaldatec.video_alarm.R;
import net.zaldatec.video_alarm.ui.ActivityAlarmEdit;

/**
 * The sound row: asks for a ringtone, an audio file or a folder, and hands the choice on.
 */
public final class SoundClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivityAlarmEdit activity;

    public SoundClickListener(int kind, ActivityAlarmEdit activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DialogBuilder builder = new DialogBuilder(activity, 0);
        builder.setTitle(R.string.str_sound);
        builder.setNegativeButton(android.R.string.cancel);
        // The listener gets the item's index in arr_sound, so reordering that array changes which
        // choice runs.
        builder.setItems(R.array.arr_sound, new MultiActionClickListener(0, activity));
        builder.show();
    }
}
