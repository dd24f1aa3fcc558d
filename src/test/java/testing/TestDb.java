package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import database.AlarmDatabase;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import storage.AppExecutors;

/** Test rows and a fresh database for each test (the app holds one helper for its whole life). */
public final class TestDb {
    /** The system's default alarm sound, and the sound of the test rows. */
    public static final String SOUND = "content://media/internal/audio/media/7";

    public static void reset(Context context) throws Exception {
        // The helper is a private static. Closing and clearing it makes getHelper open a fresh
        // database in each test.
        Field field = AlarmDatabase.class.getDeclaredField("helper");
        field.setAccessible(true);
        AlarmDatabase helper = (AlarmDatabase) field.get(null);
        if (helper != null) {
            helper.close();
        }
        field.set(null, null);
        Settings.System.putString(context.getContentResolver(), Settings.System.ALARM_ALERT, SOUND);
        // Without registered media info ShadowMediaPlayer does not know the source. This gives it
        // a 60000 ms length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(SOUND)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** Inserts an alarm row; pairs of column and value override the defaults. */
    public static int insertAlarm(Context context, Object... pairs) {
        ContentValues values = new ContentValues();
        values.put("title", "Morning");
        values.put("hour", 7);
        values.put("minute", 30);
        values.put("volume", 5);
        values.put("snooze_interval", 1);
        values.put("auto_snooze", 1);
        values.put("snooze_cnt", 2);
        values.put("manner", 1);
        values.put("video_id", SOUND);
        values.put("enable", 1);
        // Pairs must come in even numbers, and values must be String or Integer, or the casts
        // fail.
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            if (value instanceof String) {
                values.put((String) pairs[i], (String) value);
            } else {
                values.put((String) pairs[i], (Integer) value);
            }
        }
        // insert gives the new rowid, or -1 on failure, cast to int as recno.
        return (int) AlarmDatabase.getHelper(context).getWritableDatabase().insert("T_ALARM", null, values);
    }

    public static void insertHoliday(Context context, int year, int month, int day, String title) {
        ContentValues values = new ContentValues();
        values.put("year", year);
        // month is a Calendar constant, so it is 0-based (MAY is 4) and stored as given.
        values.put("month", month);
        values.put("day", day);
        values.put("title", title);
        AlarmDatabase.getHelper(context).getWritableDatabase().insert("T_HOLIDAY", null, values);
    }

    /** Sets the clock (UTC) of the classes that @Config(instrumentedPackages) names. */
    public static Calendar setClock(int year, int month, int day, int hour, int minute) {
        // This changes the JVM's default zone for every later test too; at() relies on the same
        // zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, minute, 0);
        SystemClock.setCurrentTimeMillis(calendar.getTimeInMillis());
        return calendar;
    }

    /** A time of December 2026 in milliseconds, in the zone that setClock sets. */
    public static long at(int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2026, Calendar.DECEMBER, day, hour, minute, 0);
        return calendar.getTimeInMillis();
    }

    /** Waits for the app's background executor, then runs what it posted to the main thread. */
    public static void drain() throws Exception {
        // Three rounds, because main-thread work may post more background work and that may post
        // back. Each wait is capped at 20 s.
        for (int i = 0; i < 3; i++) {
            CountDownLatch latch = new CountDownLatch(1);
            AppExecutors.Executors.instance.background.execute(latch::countDown);
            latch.await(20, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Whether an alarm of the AlarmManager is set for that time. */
    public static boolean alarmAt(Context context, long millis) {
        for (ShadowAlarmManager.ScheduledAlarm alarm
                : shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // Only an exact millisecond match counts.
            if (alarm.getTriggerAtMs() == millis) {
                return true;
            }
        }
        return false;
    }

    /** One integer column of a T_ALARM row. */
    public static int column(Context context, int recno, String column) {
        try (Cursor cursor = AlarmDatabase.getHelper(context).getReadableDatabase().rawQuery(
                "SELECT " + column + " FROM T_ALARM WHERE recno = ?", new String[]{String.valueOf(recno)})) {
            // -100 marks a missing row, kept apart from stored values such as -1.
            return cursor.moveToFirst() ? cursor.getInt(0) : -100;
        }
    }
}
