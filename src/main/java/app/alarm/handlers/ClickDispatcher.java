/*
 * Routes a button click by the kind it was built with. Kind 0 opens the alarm editor for a new
 * alarm; any other kind cancels the dialog held as host.
 */
package app.alarm.handlers;

import android.content.DialogInterface;
import android.view.View;

import net.zaldatec.video_alarm.ui.ActivityAlarm;

public final class ClickDispatcher implements View.OnClickListener {

    public final int kind;
    /**
     * The type of host must match kind: an ActivityAlarm for 0, a DialogInterface for anything
     * else; otherwise the cast throws.
     */
    public final Object host;

    public ClickDispatcher(int kind, Object host){
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0x00:
                ActivityAlarm activityAlarm = (ActivityAlarm) host;
                // -1 marks that no list row is selected before the editor opens with argument 0,
                // so an earlier row selection is not reused.
                activityAlarm.selectedIndex = -1;
                activityAlarm.openAlarmEdit(0);
                break;
            default:
                DialogInterface dialog = (DialogInterface) host;
                dialog.cancel();
                break;
        }
    }
}
