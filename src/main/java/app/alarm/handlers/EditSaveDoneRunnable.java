/*
 * Ends a background operation on the alarm edit screen: it dismisses the progress dialog tagged
 * DIALOG_PROGRESS_WAIT when both the fragment and its Dialog exist, then shows the result's
 * message as a short toast.
 */
package app.alarm.handlers;

import android.app.Dialog;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;

import data.LoadResult;
import net.zaldatec.video_alarm.ui.ActivityAlarmEdit;

public final class EditSaveDoneRunnable implements Runnable {

    public final ActivityAlarmEdit activity;

    public final LoadResult result;


    @Override
    public final void run() {
        ActivityAlarmEdit activityAlarmEdit = this.activity;
        FragmentManager fragmentManager = activityAlarmEdit.getSupportFragmentManager();
        if (fragmentManager != null) {
            DialogFragment progressDialog = (DialogFragment) fragmentManager.findFragmentByTag("DIALOG_PROGRESS_WAIT");
            if (progressDialog != null) {
                Dialog dialog = progressDialog.getDialog();
                if (dialog != null) {
                    progressDialog.onDismiss(dialog);
                }
            }
        }
        // Uses the application context, and is shown even when no progress dialog was found.
        Toast.makeText(activityAlarmEdit.getApplicationContext(), this.result.message, Toast.LENGTH_SHORT).show();
    }

    public EditSaveDoneRunnable(ActivityAlarmEdit activityAlarmEdit, LoadResult loadResult) {
        this.activity = activityAlarmEdit;
        this.result = loadResult;
    }
}
