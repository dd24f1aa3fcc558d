/*
 * Starts the holiday list load when its dialog appears: it shows the progress bar, hides the list
 * and submits an AdapterLoadTask to the background executor, while AdapterUpdateTask later swaps
 * the visibility back. It then binds its own listeners to the negative and neutral buttons.
 */
package app.alarm.handlers;

import android.content.DialogInterface;
import android.view.View;

import tasks.AdapterLoadTask;
import storage.AppExecutors;

public final class HolidayDialogShowListener implements DialogInterface.OnShowListener {
    public final HolidayDialogFragment fragment;
    public final androidx.appcompat.app.AlertDialog dialog;

    public HolidayDialogShowListener(HolidayDialogFragment holidayDialogFragment, androidx.appcompat.app.AlertDialog alertDialog) {
        this.fragment = holidayDialogFragment;
        this.dialog = alertDialog;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        HolidayDialogFragment holidayDialogFragment = this.fragment;
        holidayDialogFragment.progressBar.setVisibility(View.VISIBLE);
        holidayDialogFragment.listView.setVisibility(View.GONE);
        AppExecutors.Executors.instance.background.execute(new AdapterLoadTask(2, holidayDialogFragment));
        // New listeners stop the negative and neutral buttons from dismissing
        // the dialog by default.
        this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new ClickDispatcher(1, dialogInterface));
        // An AlertDialog only creates its buttons when it is shown, which is why this binding
        // happens in onShow.
        this.dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new SortOrUpdateClickListener(1, holidayDialogFragment));
    }
}
