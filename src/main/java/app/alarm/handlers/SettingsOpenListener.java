/*
 * Opens the settings screen from the alarm list and turns off the transition animation.
 */
package app.alarm.handlers;

import android.content.Intent;
import android.view.View;

import net.zaldatec.video_alarm.ui.ActivityAlarm;
import net.zaldatec.video_alarm.ui.ActivitySetting;

public final class SettingsOpenListener implements View.OnClickListener {

    public final ActivityAlarm activity;

    public SettingsOpenListener(ActivityAlarm activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ActivityAlarm act = activity;

        // The intent names ActivitySetting explicitly; the start call goes through the activity
        // itself, so no new-task flag is needed.
        Intent intent = new Intent(act.getApplicationContext(), ActivitySetting.class);
        act.startActivity(intent);
        // Called after startActivity, with 0 for both animations, so the switch to settings has no
        // animation.
        act.overridePendingTransition(0, 0);
    }
}
