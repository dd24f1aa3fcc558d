/*
 * Dialog click handler with two roles chosen by kind. Kind 0 takes the clicked item index as the
 * new alarm sort order, saves it under alarmSort, reloads the list and closes the dialog. Any
 * other kind opens a non-cancelable please-wait progress dialog over the holiday dialog and starts
 * a HolidayTask on the background executor.
 */
package app.alarm.handlers;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import support.DialogUtils;
import storage.AppExecutors;
import tasks.HolidayTask;
import net.zaldatec.video_alarm.R;
import net.zaldatec.video_alarm.ui.ActivityAlarm;

public final class SortOrWaitDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public SortOrWaitDialogListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                ActivityAlarm activityAlarm = (ActivityAlarm) this.target;
                SharedPreferences.Editor edit = activityAlarm.preferences.preferences.edit();
                // The chosen item's index is stored as is, so the order of the sort options
                // defines the sort codes. Code 0 is the one AlarmDataResultCallback keeps without
                // reloading.
                edit.putInt("alarmSort", i);
                edit.apply();
                activityAlarm.loadAlarms(null);
                dialogInterface.dismiss();
                return;
            default:
                HolidayDialogFragment holidayDialogFragment = (HolidayDialogFragment) this.target;
                FragmentManager fragmentManager = holidayDialogFragment.getParentFragmentManager();
                String message = holidayDialogFragment.getString(R.string.msg_please_wait);
                ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("message", message);
                bundle.putBoolean("cancelable", false);
                progressDialogFragment.setArguments(bundle);
                // The tag DIALOG_PROGRESS_WAIT is the handle for finding this dialog again through
                // the fragment manager.
                DialogUtils.show(fragmentManager, progressDialogFragment, "DIALOG_PROGRESS_WAIT", null, null);
                AppExecutors.Executors.instance.background.execute(new HolidayTask(2, holidayDialogFragment));
                return;
        }
    }
}
