/*
 * Refreshes the holiday table from a calendar web service on the background executor and reports
 * the outcome on the main thread. run takes the context from its target, calls fetch, and wraps
 * either the stored count or the error message in a LoadResult with a user-facing text. With kind
 * 1 the target is an ActivityAlarmEdit and gets an EditSaveDoneRunnable. Any other kind treats the
 * target as a HolidayDialogFragment and posts an AlarmLoadRunnable. fetch replaces the current and
 * the next year in one transaction.
 */
package tasks;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import app.alarm.handlers.AlarmLoadRunnable;
import app.alarm.handlers.EditSaveDoneRunnable;
import app.alarm.handlers.HolidayDialogFragment;
import app.alarm.util.AlarmUtils;
import data.LoadResult;
import database.AlarmDatabase;
import net.zaldatec.video_alarm.R;
import net.zaldatec.video_alarm.ui.ActivityAlarmEdit;
import storage.AppExecutors;

/**
 * Fetches the Japanese holidays of this and next year from the calendar server into T_HOLIDAY,
 * then reports on the main thread: to the edit screen (kind 1) or to the holiday dialog (kind 2).
 */
public final class HolidayTask implements Runnable {
    public static final String CALENDAR_ID = "ja.japanese#holiday@group.v.calendar.google.com";
    public final int kind;
    /**
     * Typed as Object because its class depends on kind; run casts it, so a target that does not
     * match kind throws ClassCastException.
     */
    public final Object target;

    public HolidayTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        Context context = kind == 1 ? ((ActivityAlarmEdit) target).getApplicationContext()
                : ((HolidayDialogFragment) target).activity.getApplicationContext();
        LoadResult<Integer> result;
        try {
            int count = fetch(context);
            result = new LoadResult<>(count, false, context.getString(R.string.msg_holiday_updated, count));
        } catch (Exception e) {
            e.printStackTrace();
            result = new LoadResult<>(null, true, context.getString(R.string.msg_holiday_error, String.valueOf(e.getMessage())));
        }
        if (kind == 1) {
            AppExecutors.Executors.instance.mainThread.execute(new EditSaveDoneRunnable((ActivityAlarmEdit) target, result));
        } else {
            AppExecutors.Executors.instance.mainThread.execute(new AlarmLoadRunnable(target, 1, result));
        }
    }

    /**
     * Replaces this and next year in T_HOLIDAY with the server's events; returns how many it stored.
     */
    public static int fetch(Context context) throws Exception {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // The holiday_base_url preference can override the base URL; otherwise it comes from the
        // url_calendar_base resource.
        String baseUrl = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("holiday_base_url", context.getString(R.string.url_calendar_base));
        // For year Y the window runs from Y-01-01T00:00:00Z up to (Y+2)-01-01T00:00:00Z, which is
        // exactly the two years deleted below.
        String url = baseUrl + Uri.encode(CALENDAR_ID) + "/events?key=" + Uri.encode(AlarmUtils.getApiKey(context))
                + "&timeMin=" + year + "-01-01T00:00:00Z&timeMax=" + (year + 2) + "-01-01T00:00:00Z";
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // The whole body is buffered before parsing. An HTTP error status makes getInputStream
            // throw an IOException, which run reports as an error.
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            JSONArray items = new JSONObject(body.toString(StandardCharsets.UTF_8.name())).getJSONArray("items");
            SQLiteDatabase db = AlarmDatabase.getHelper(context).getWritableDatabase();
            // The delete and the inserts share one transaction, so a parse failure partway through
            // keeps the old holidays. closeDatabase ends the transaction, which commits only if
            // setTransactionSuccessful was reached.
            db.beginTransactionNonExclusive();
            try {
                db.delete("T_HOLIDAY", "year = ? OR year = ?", new String[]{String.valueOf(year), String.valueOf(year + 1)});
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    // Each event needs start.date in year-month-day form; otherwise getJSONObject,
                    // getString or parseInt throws and the whole refresh fails.
                    String[] date = item.getJSONObject("start").getString("date").split("-");
                    ContentValues values = new ContentValues();
                    values.put("year", Integer.parseInt(date[0]));
                    // Months are stored 0-11, so a date whose month part is 05 is stored as 4.
                    values.put("month", Integer.parseInt(date[1]) - 1);
                    values.put("day", Integer.parseInt(date[2]));
                    values.put("title", item.getString("summary"));
                    db.insert("T_HOLIDAY", null, values);
                }
                db.setTransactionSuccessful();
            } finally {
                AlarmDatabase.closeDatabase(db);
            }
            return items.length();
        } finally {
            connection.disconnect();
        }
    }
}
