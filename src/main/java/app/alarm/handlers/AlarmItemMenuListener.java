/*
 * Acts on the entry chosen in an alarm's item menu on the list screen, keyed by its index: 0 opens
 * the editor for the alarm's recno, 1 inserts a copy into T_ALARM and adds it to the list, 2 asks
 * for confirmation before deleting, and 3 starts the alarm through ServiceAlarm. The copy is
 * written on the calling thread inside a transaction. The list is then either appended to or
 * reloaded, depending on the alarmSort preference.
 */
package app.alarm.handlers;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import app.dialog.DialogBuilder;
import database.AlarmDatabase;
import model.AlarmData;
import net.zaldatec.video_alarm.R;
import net.zaldatec.video_alarm.service.ServiceAlarm;
import net.zaldatec.video_alarm.ui.ActivityAlarm;

public final class AlarmItemMenuListener implements DialogInterface.OnClickListener {

    public final ActivityAlarm activity;

    public final AlarmData alarm;


    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ActivityAlarm activityAlarm = this.activity;
        AlarmData alarmData = this.alarm;
        String[] strArr = ActivityAlarm.STORAGE_PERMISSIONS;
        if (i == 0) {
            activityAlarm.openAlarmEdit(alarmData.recno);
        } else if (i == 1) {
            // The copy gets a title suffix and starts with enable and skip cleared, whatever the
            // state of the source alarm.
            AlarmData clone = alarmData.clone();
            clone.title += " - " + activityAlarm.getString(R.string.str_name_copy);
            clone.enable = 0;
            clone.skip = 0;
            SQLiteDatabase database = null;
            Cursor cursor = null;
            try {
                database = AlarmDatabase.getHelper(activityAlarm.getApplicationContext()).getWritableDatabase();
                database.beginTransactionNonExclusive();
                ContentValues values = new ContentValues();
                values.put("title", clone.title);
                values.put("hour", Integer.valueOf(clone.hour));
                values.put("minute", Integer.valueOf(clone.minute));
                values.put("week1", Integer.valueOf(clone.week1));
                values.put("week2", Integer.valueOf(clone.week2));
                values.put("week3", Integer.valueOf(clone.week3));
                values.put("week4", Integer.valueOf(clone.week4));
                values.put("week5", Integer.valueOf(clone.week5));
                values.put("week6", Integer.valueOf(clone.week6));
                values.put("week7", Integer.valueOf(clone.week7));
                values.put("volume", Integer.valueOf(clone.volume));
                values.put("vibrator", Integer.valueOf(clone.vibrator));
                values.put("snooze_interval", Integer.valueOf(clone.snoozeInterval));
                values.put("auto_snooze", Integer.valueOf(clone.autoSnooze));
                values.put("snooze_cnt", Integer.valueOf(clone.snoozeCnt));
                values.put("manner", Integer.valueOf(clone.manner));
                values.put("mode", Integer.valueOf(clone.mode));
                values.put("keyword", clone.keyword);
                values.put("keyword_orderby", Integer.valueOf(clone.keywordOrderby));
                values.put("video_title", clone.videoTitle);
                values.put("video_id", clone.videoId);
                // The thumbnail is stored as NULL rather than copied, and snooze_state is reset to
                // 0, so the copy carries no snooze in progress.
                values.putNull("thumbnail");
                values.put("file_name", clone.fileName);
                values.put("file_path", clone.filePath);
                values.put("file_icon", clone.fileIcon);
                values.put("enable", Integer.valueOf(clone.enable));
                values.put("skip", Integer.valueOf(clone.skip));
                values.put("snooze_state", Integer.valueOf(0));
                values.put("holiday", Integer.valueOf(clone.holiday));
                database.insert("T_ALARM", null, values);
                // last_insert_rowid() gives the row id of the insert just made on this connection.
                // It becomes the copy's recno, and stays 0 if the query returns no row.
                cursor = database.rawQuery("SELECT last_insert_rowid()", null);
                int insertedId = 0;
                if (cursor.moveToFirst()) {
                    insertedId = cursor.getInt(0);
                }
                cursor.close();
                clone.recno = insertedId;
                // Reached only when every step above ran without throwing; on an exception the
                // error is logged instead and the transaction is not marked successful.
                database.setTransactionSuccessful();
            } catch (Exception e) {
                AlarmDatabase.logError(activityAlarm.getApplicationContext(), e);
            } finally {
                AlarmDatabase.closeCursor(cursor);
                AlarmDatabase.closeDatabase(database);
            }
            // Runs after the finally block, so the copy is added to the adapter's list whether or
            // not the insert threw.
            activityAlarm.adapter.alarms.add(clone);
            // With alarmSort 0 the load query orders by recno, so the newest row belongs at the
            // end, and appending and scrolling to the last row matches a reload. Any other sort
            // needs a full reload, which is passed the copy so it can be selected.
            if (activityAlarm.preferences.preferences.getInt("alarmSort", 0) == 0) {
                activityAlarm.adapter.notifyDataSetChanged();
                ListView listView = activityAlarm.listView;
                listView.setSelection(listView.getCount() - 1);
            } else {
                activityAlarm.loadAlarms(clone);
            }
        } else if (i == 2) {
            // Deletion happens only on OK; AlarmDeleteListener is given the activity, not this
            // alarm.
            DialogBuilder dialogBuilder = new DialogBuilder(activityAlarm, 0);
            dialogBuilder.setTitle(alarmData.title);
            dialogBuilder.setMessage(R.string.msg_delete);
            dialogBuilder.setNegativeButton(android.R.string.cancel);
            dialogBuilder.setPositiveButton(android.R.string.ok, new AlarmDeleteListener(activityAlarm));
            dialogBuilder.show();
        } else if (i == 3) {
            ServiceAlarm.startAlarm(activityAlarm, alarmData.recno, true, false);
        }
    }

    public AlarmItemMenuListener(ActivityAlarm activityAlarm, AlarmData alarmData) {
        this.activity = activityAlarm;
        this.alarm = alarmData;
    }
}
