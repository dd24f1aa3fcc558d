/*
 * Runs on the background executor and reads every holiday for the holiday dialog, sorted by year,
 * month and day, into one flat list. A header entry carrying only the year opens each year.
 * Whether the read succeeds or fails, the list or the error message is posted to the main thread
 * as an AdapterUpdateTask for the fragment.
 */
package tasks;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.alarm.handlers.AdapterUpdateTask;
import app.alarm.handlers.HolidayDialogFragment;
import app.alarm.model.Holiday;
import data.LoadResult;
import database.AlarmDatabase;
import storage.AppExecutors;

/**
 * Loads T_HOLIDAY for the holiday dialog, with a header row (day 0) before each year, and hands the
 * list to AdapterUpdateTask on the main thread.
 */
public final class AdapterLoadTask implements Runnable {
    public final int kind;
    public final HolidayDialogFragment fragment;

    public AdapterLoadTask(int kind, HolidayDialogFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        LoadResult<List<Holiday>> result;
        Cursor cursor = null;
        try {
            cursor = AlarmDatabase.getHelper(fragment.activity).getReadableDatabase().rawQuery(
                    " SELECT year, month, day, title FROM T_HOLIDAY ORDER BY year, month, day", null);
            List<Holiday> list = new ArrayList<>();
            // -1 is below any stored year, so the first row always gets a header. Rows from the
            // years 2024, 2024 and 2025 become: header 2024, two holidays, header 2025, one
            // holiday.
            int lastYear = -1;
            while (cursor.moveToNext()) {
                Holiday holiday = new Holiday();
                holiday.year = cursor.getInt(0);
                holiday.month = cursor.getInt(1);
                holiday.day = cursor.getInt(2);
                holiday.title = cursor.getString(3);
                if (holiday.year != lastYear) {
                    Holiday header = new Holiday();
                    header.year = holiday.year;
                    list.add(header);
                    lastYear = holiday.year;
                }
                list.add(holiday);
            }
            result = new LoadResult<>(list, false, "");
        } catch (Exception e) {
            result = new LoadResult<>(null, true, e.getMessage());
        } finally {
            AlarmDatabase.closeCursor(cursor);
        }
        AppExecutors.Executors.instance.mainThread.execute(new AdapterUpdateTask(fragment, result));
    }
}
