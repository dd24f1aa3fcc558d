/*
 * Finishes the holiday dialog's load: it hides the progress bar, shows the list, then either shows
 * the load error message in a toast or fills the list with a new adapter over the loaded data. It
 * touches views, so it has to run on the UI thread.
 */
package app.alarm.handlers;

import android.view.View;
import android.widget.Toast;

import java.util.List;

import data.LoadResult;

public final class AdapterUpdateTask implements Runnable {
    public final HolidayDialogFragment fragment;
    public final LoadResult result;

    public AdapterUpdateTask(HolidayDialogFragment holidayDialogFragment, LoadResult loadResult) {
        this.fragment = holidayDialogFragment;
        this.result = loadResult;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HolidayDialogFragment holidayDialogFragment = this.fragment;
        holidayDialogFragment.progressBar.setVisibility(View.GONE);
        holidayDialogFragment.listView.setVisibility(View.VISIBLE);
        LoadResult loadResult = this.result;
        if (loadResult.hasError) {
            Toast.makeText(holidayDialogFragment.activity, loadResult.message, Toast.LENGTH_SHORT).show();
        } else {
            holidayDialogFragment.listView.setAdapter(new HolidayDialogFragment.HolidayAdapter(holidayDialogFragment.activity, (List) loadResult.data));
        }
    }
}
