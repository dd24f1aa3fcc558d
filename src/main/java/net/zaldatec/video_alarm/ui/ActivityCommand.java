/*
 * Carries out a bulk alarm command taken from the launching intent. The "all off" and "all on"
 * actions rewrite every alarm row and then reschedule all alarms. Any non-null action is then
 * rebroadcast within this package, and the activity finishes without showing.
 */
package net.zaldatec.video_alarm.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import app.alarm.util.AlarmUtils;
import database.AlarmDatabase;

public final class ActivityCommand extends Activity {
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        final String action = intent.getAction();
        if (action != null) {
            if ("net.sample_maker.video_alarm.action.ALL_OFF".equals(action)) {
                setAllEnabled(false);
            } else if ("net.sample_maker.video_alarm.action.ALL_ON".equals(action)) {
                setAllEnabled(true);
            }
            // The rebroadcast goes out for any non-null action, recognised or not.
            final Intent result = new Intent(action);
            result.setPackage(getPackageName());
            sendBroadcast(result);
        }
        finish();
    }

    public final void setAllEnabled(final boolean enable) {
        SQLiteDatabase db = null;
        try {
            db = AlarmDatabase.getHelper(this).getWritableDatabase();
            db.beginTransactionNonExclusive();
            final ContentValues values = new ContentValues();
            values.put("enable", enable ? 1 : 0);
            // Disabling also clears skip, while enabling keeps each row's skip value; snooze_state
            // is reset either way.
            if (!enable) {
                values.put("skip", 0);
            }
            values.put("snooze_state", 0);
            // A null where clause updates every row of the table.
            db.update("T_ALARM", values, null, null);
            db.setTransactionSuccessful();
        } catch (final Exception e) {
            AlarmDatabase.logError(this, e);
        } finally {
            AlarmDatabase.closeDatabase(db);
        }
        // Rescheduling runs even if the update threw.
        AlarmUtils.rescheduleAllAlarms(this);

    }

}
