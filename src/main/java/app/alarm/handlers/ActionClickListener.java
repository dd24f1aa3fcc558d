/*
 * Dispatches a click by kind: 0 opens the file picker of the alarm edit screen, and any other
 * value opens the app's store page from the about dialog's activity. The target is held as a plain
 * Object, so each kind must be paired with its matching type or the cast throws
 * ClassCastException.
 */
package app.alarm.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import net.zaldatec.video_alarm.R;
import net.zaldatec.video_alarm.ui.ActivityAlarmEdit;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ActivityAlarmEdit activityAlarmEdit = (ActivityAlarmEdit) this.target;
                activityAlarmEdit.openFilePicker();
                return;
            default:
                androidx.fragment.app.FragmentActivity activity = ((AboutDialogFragment) this.target).activity;
                String packageName = activity.getPackageName();
                try {
                    // The store link is built by putting the package name into a format string
                    // resource, and any failure to launch it is only logged.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(String.format(activity.getString(R.string.url_market_app), packageName)));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(0, 0);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
