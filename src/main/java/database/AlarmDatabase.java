/*
 * Keeps one process-wide SQLite helper for the alarm database and holds the small cleanup helpers
 * that the data code shares. getHelper creates the helper on first use and returns the same
 * instance afterwards; onCreate lays out both tables at schema version 1. Writers open a
 * transaction on the database they get from the helper and pass it to closeDatabase to end it, and
 * readers pass their cursor to closeCursor. Both helpers catch and print their own failures, so
 * they can run in finally blocks without hiding the original exception.
 */
package database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * The app's database: T_ALARM holds the alarms, T_HOLIDAY the holidays (month 0-11).
 */
public final class AlarmDatabase extends SQLiteOpenHelper {
    /**
     * The shared instance; it is read and written only under the class lock in getHelper.
     */
    private static AlarmDatabase helper;

    private AlarmDatabase(Context context) {
        super(context, "video_alarm.db", null, 1);
    }

    public static synchronized AlarmDatabase getHelper(Context context) {
        if (helper == null) {
            // The application context is kept instead of the caller's context, so the singleton
            // does not keep an activity alive.
            helper = new AlarmDatabase(context.getApplicationContext());
        }
        return helper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE T_ALARM (recno INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT DEFAULT '',"
                + " hour INTEGER DEFAULT 0, minute INTEGER DEFAULT 0, week1 INTEGER DEFAULT 0,"
                + " week2 INTEGER DEFAULT 0, week3 INTEGER DEFAULT 0, week4 INTEGER DEFAULT 0,"
                + " week5 INTEGER DEFAULT 0, week6 INTEGER DEFAULT 0, week7 INTEGER DEFAULT 0,"
                + " volume INTEGER DEFAULT 0, vibrator INTEGER DEFAULT 0, snooze_interval INTEGER DEFAULT 0,"
                + " auto_snooze INTEGER DEFAULT 0, snooze_cnt INTEGER DEFAULT 0, manner INTEGER DEFAULT 0,"
                + " mode INTEGER DEFAULT 0, keyword TEXT DEFAULT '', keyword_orderby INTEGER DEFAULT 0,"
                + " video_title TEXT DEFAULT '', video_id TEXT DEFAULT '', thumbnail BLOB,"
                + " file_name TEXT DEFAULT '', file_path TEXT DEFAULT '', file_icon BLOB,"
                + " enable INTEGER DEFAULT 0, skip INTEGER DEFAULT 0, snooze_state INTEGER DEFAULT 0,"
                + " holiday INTEGER DEFAULT 0)");
        // T_HOLIDAY has no key, so the same date can be stored twice unless a writer deletes a
        // year before refilling it, as HolidayTask.fetch does.
        db.execSQL("CREATE TABLE T_HOLIDAY (year INTEGER, month INTEGER, day INTEGER, title TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Prints the error and shows its message, when it has one.
     */
    public static void logError(Context context, Exception e) {
        e.printStackTrace();
        try {
            if (!TextUtils.isEmpty(e.getMessage())) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Ends the transaction that a write opened.
     */
    public static void closeDatabase(SQLiteDatabase db) {
        try {
            if (db != null) {
                db.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void closeCursor(Cursor cursor) {
        try {
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
