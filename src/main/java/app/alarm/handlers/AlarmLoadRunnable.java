/*
 * Runnable whose work is picked by kind. Kind 0 reads every row of T_ALARM in the order set by the
 * alarmSort preference, builds an AlarmData for each row, and posts an AlarmListUpdateRunnable
 * carrying the list or the error to the main thread executor. Any other kind dismisses the holiday
 * dialog's progress dialog, shows the result message, puts that dialog back into its loading state
 * and starts AdapterLoadTask kind 2 on the background executor. target and payload are cast
 * according to kind, so a mismatched pair throws ClassCastException.
 */
package app.alarm.handlers;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import database.AlarmDatabase;
import storage.AppExecutors;
import data.LoadResult;
import model.AlarmData;
import net.zaldatec.video_alarm.ui.ActivityAlarm;
import tasks.AdapterLoadTask;
import app.alarm.util.AlarmUtils;

public final class AlarmLoadRunnable implements Runnable {

    /**
     * Selects the branch in run(): 0 for the alarm list load, any other value for the holiday
     * dialog refresh.
     */
    public final int kind;

    /**
     * An ActivityAlarm for kind 0, a HolidayDialogFragment for any other kind.
     */
    public final Object target;

    /**
     * For kind 0, the alarm to select after the load, which may be null; for other kinds, a
     * LoadResult whose message is shown.
     */
    public final Object payload;


    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ActivityAlarm activityAlarm = (ActivityAlarm) this.target;
                AlarmData alarmData = (AlarmData) this.payload;
                String[] strArr = ActivityAlarm.STORAGE_PERMISSIONS;
                Context applicationContext = activityAlarm.getApplicationContext();
                SharedPreferences sharedPreferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(applicationContext);
                ArrayList arrayList = new ArrayList();
                Cursor cursor = null;
                LoadResult loadResult;
                try {
                    SQLiteDatabase readableDatabase = AlarmDatabase.getHelper(applicationContext).getReadableDatabase();
                    StringBuilder builder = new StringBuilder(" SELECT * FROM T_ALARM ORDER BY");
                    // alarmSort 0 orders by recno, 1 by time of day, and any other value by title
                    // and then time. recno comes last in each case so that ties keep a fixed
                    // order; for example, two alarms at 7:00 sort by recno.
                    if (sharedPreferences.getInt("alarmSort", 0) == 0) {
                        builder.append(" recno");
                    } else if (sharedPreferences.getInt("alarmSort", 0) == 1) {
                        builder.append(" hour, minute, recno");
                    } else {
                        builder.append(" title, hour, minute, recno");
                    }
                    cursor = readableDatabase.rawQuery(builder.toString(), null);
                    while (cursor.moveToNext()) {
                        AlarmData alarmData2 = new AlarmData();
                        alarmData2.recno = cursor.getInt(cursor.getColumnIndex("recno"));
                        alarmData2.title = cursor.getString(cursor.getColumnIndex("title"));
                        alarmData2.hour = cursor.getInt(cursor.getColumnIndex("hour"));
                        alarmData2.minute = cursor.getInt(cursor.getColumnIndex("minute"));
                        alarmData2.week1 = cursor.getInt(cursor.getColumnIndex("week1"));
                        alarmData2.week2 = cursor.getInt(cursor.getColumnIndex("week2"));
                        alarmData2.week3 = cursor.getInt(cursor.getColumnIndex("week3"));
                        alarmData2.week4 = cursor.getInt(cursor.getColumnIndex("week4"));
                        alarmData2.week5 = cursor.getInt(cursor.getColumnIndex("week5"));
                        alarmData2.week6 = cursor.getInt(cursor.getColumnIndex("week6"));
                        alarmData2.week7 = cursor.getInt(cursor.getColumnIndex("week7"));
                        alarmData2.volume = cursor.getInt(cursor.getColumnIndex("volume"));
                        alarmData2.vibrator = cursor.getInt(cursor.getColumnIndex("vibrator"));
                        alarmData2.snoozeInterval = cursor.getInt(cursor.getColumnIndex("snooze_interval"));
                        alarmData2.autoSnooze = cursor.getInt(cursor.getColumnIndex("auto_snooze"));
                        alarmData2.snoozeCnt = cursor.getInt(cursor.getColumnIndex("snooze_cnt"));
                        alarmData2.manner = cursor.getInt(cursor.getColumnIndex("manner"));
                        alarmData2.mode = cursor.getInt(cursor.getColumnIndex("mode"));
                        alarmData2.keyword = cursor.getString(cursor.getColumnIndex("keyword"));
                        alarmData2.keywordOrderby = cursor.getInt(cursor.getColumnIndex("keyword_orderby"));
                        alarmData2.videoTitle = cursor.getString(cursor.getColumnIndex("video_title"));
                        alarmData2.videoId = cursor.getString(cursor.getColumnIndex("video_id"));
                        alarmData2.thumbnail = cursor.getBlob(cursor.getColumnIndex("thumbnail"));
                        alarmData2.fileName = cursor.getString(cursor.getColumnIndex("file_name"));
                        alarmData2.filePath = cursor.getString(cursor.getColumnIndex("file_path"));
                        alarmData2.fileIcon = cursor.getBlob(cursor.getColumnIndex("file_icon"));
                        alarmData2.enable = cursor.getInt(cursor.getColumnIndex("enable"));
                        alarmData2.skip = cursor.getInt(cursor.getColumnIndex("skip"));
                        alarmData2.snoozeState = cursor.getInt(cursor.getColumnIndex("snooze_state"));
                        alarmData2.holiday = cursor.getInt(cursor.getColumnIndex("holiday"));
                        // Called once for every row, before the row is added to the list.
                        AlarmUtils.loadDocumentInfo(applicationContext, alarmData2);
                        arrayList.add(alarmData2);
                    }
                    cursor.close();
                    // On success the result carries the list and an empty message. An exception
                    // during the query or the row mapping instead yields a null list flagged as an
                    // error with the exception's message, which AlarmListUpdateRunnable shows
                    // before finishing the activity.
                    loadResult = new LoadResult<>(arrayList, false, "");
                } catch (Exception e) {
                    loadResult = new LoadResult<>(null, true, e.getMessage());
                } finally {
                    AlarmDatabase.closeCursor(cursor);
                }
                // Posted for success and failure alike, so the list screen leaves its loading
                // state in both cases; alarmData is passed through as the row to select.
                AppExecutors.Executors.instance.mainThread.execute(new AlarmListUpdateRunnable(activityAlarm, loadResult, alarmData));
                break;
            default:
                HolidayDialogFragment holidayDialogFragment = (HolidayDialogFragment) this.target;
                LoadResult loadResult3 = (LoadResult) this.payload;
                // The progress dialog is looked up by its tag in the parent fragment manager, and
                // onDismiss is called only when both the fragment and its Dialog exist.
                DialogFragment progressDialog = (DialogFragment) holidayDialogFragment.getParentFragmentManager().findFragmentByTag("DIALOG_PROGRESS_WAIT");
                if (progressDialog != null) {
                    Dialog dialog = progressDialog.getDialog();
                    if (dialog != null) {
                        progressDialog.onDismiss(dialog);
                    }
                }
                Toast.makeText(holidayDialogFragment.activity, loadResult3.message, Toast.LENGTH_SHORT).show();
                holidayDialogFragment.cancelOnDismiss = true;
                // The holiday dialog shows its progress bar in place of the list until
                // AdapterLoadTask kind 2 reloads it in the background.
                holidayDialogFragment.progressBar.setVisibility(View.VISIBLE);
                holidayDialogFragment.listView.setVisibility(View.GONE);
                AppExecutors.Executors.instance.background.execute(new AdapterLoadTask(2, holidayDialogFragment));
                break;
        }
    }

    public AlarmLoadRunnable(Object obj, int i, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }
}
