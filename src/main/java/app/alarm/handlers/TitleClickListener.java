/*
 * Opens a text input dialog for the alarm title, filled with the current title and with
 * empty_check set. It is shown under the tag DIALOG_TITLE, and the activity and its resultListener
 * are handed to DialogUtils.show to receive the result.
 */
package app.alarm.handlers;

import android.os.Bundle;
import android.view.View;

import support.DialogUtils;
import net.zaldatec.video_alarm.R;
import net.zaldatec.video_alarm.ui.ActivityAlarmEdit;

public final class TitleClickListener implements View.OnClickListener {

    public final ActivityAlarmEdit activity;

    public TitleClickListener(ActivityAlarmEdit activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 表示ダイアログの表示
        androidx.fragment.app.FragmentManager _manager = activity.getSupportFragmentManager();
        String _title = activity.getString(R.string.str_alarm_title);
        String _message= activity.alarm.title;
        TextInputDialogFragment _fragment = new TextInputDialogFragment();
        Bundle args = new Bundle();
        args.putString("dialog_title", _title);
        args.putString("text", _message);
        args.putBoolean("empty_check", true);
        _fragment.setArguments(args);
        DialogUtils.show(
                _manager,
                _fragment,
                "DIALOG_TITLE",
                activity, activity.resultListener
        );
    }
}
