package listeners;

import android.view.View;

import net.zaldatec.video_alarm.ui.ActivityMain;

/**
 * The snooze button of the alarm screen: snoozes through the bound service and closes the screen.
 */
public final class SnoozeClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivityMain activity;

    public SnoozeClickListener(int kind, ActivityMain activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // alarmService is null while the service is not bound; the screen still closes, just
        // without snoozing.
        if (activity.alarmService != null) {
            activity.alarmService.snooze(false);
        }
        activity.finish();
    }
}
