/*
 * Handles taps on rows of the alarm list. The tapped position is stored in
 * ActivityAlarm.selectedIndex for later handlers, such as the delete listener, to read. The row id
 * picks one of three actions: toggle the enable switch, toggle the skip switch, or open a menu of
 * operations for that alarm. The toggles write to T_ALARM inside a transaction, update the
 * in-memory AlarmData and refresh the adapter; the enable toggle also reschedules ticks.
 */
package app.alarm.handlers;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.AdapterView;

import java.util.Arrays;

import database.AlarmDatabase;
import app.dialog.DialogBuilder;
import model.AlarmData;
import net.zaldatec.video_alarm.R;
import net.zaldatec.video_alarm.ui.ActivityAlarm;
import app.alarm.util.AlarmUtils;

public final class AlarmItemClickListener implements AdapterView.OnItemClickListener {

    public final ActivityAlarm activity;

    public AlarmItemClickListener(ActivityAlarm act){
        this.activity = act;
    }


    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        ActivityAlarm act = activity;
        // Set on every tap, including taps on the switches, so later dialogs act on the row last
        // touched.
        act.selectedIndex = pos;
        final AlarmData alarm = act.adapter.getItem(act.selectedIndex);
        if (alarm != null) {
            SQLiteDatabase db = null;
            // The id the adapter reports for the row is compared with the two switch view ids; any
            // other id falls through to the operations menu.
            if (id == R.id.switch_enable) {
                // Enable
                final int enable = (alarm.enable == 0) ? 1 : 0;
                final AlarmData data = act.adapter.getItem(act.selectedIndex);
                if (data != null) {
                    try {
                        db = AlarmDatabase.getHelper(act.getApplicationContext()).getWritableDatabase();
                        db.beginTransactionNonExclusive();
                        ContentValues values = new ContentValues();
                        values.put("enable", enable);
                        // Changing the enable state also clears snooze_state to 0 in the same
                        // update.
                        values.put("snooze_state", 0);
                        String where = "recno = ?";
                        String[] whereArgs = {String.valueOf(data.recno)};
                        db.update("T_ALARM", values, where, whereArgs);
                        // The in-memory copy is changed only after the update call returns, so an
                        // exception leaves it unchanged.
                        data.enable = enable;

                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        AlarmDatabase.logError(act.getApplicationContext(), e);
                    } finally {
                        AlarmDatabase.closeDatabase(db);
                    }
                    act.adapter.notifyDataSetChanged();
                    // Both ticks are cancelled after the database is closed, whether or not the
                    // update succeeded, so a disabled alarm keeps no pending tick.
                    AlarmUtils.cancelTick(act.getApplicationContext(), data.recno, false);
                    AlarmUtils.cancelTick(act.getApplicationContext(), data.recno, true);
                    // Only a newly enabled alarm is scheduled again; for example, enable going
                    // from 0 to 1 re-arms it, while going from 1 to 0 leaves it cancelled.
                    if (enable == 1) {
                        AlarmUtils.setAlarmEnabled(act.getApplicationContext(), data.recno, true, true);
                    }
                }
            } else if (id == R.id.switch_skip) {
                // Skip
                final int skip = (alarm.skip == 0) ? 1 : 0;
                final AlarmData data = act.adapter.getItem(act.selectedIndex);
                if (data != null) {
                    try {
                        db = AlarmDatabase.getHelper(act.getApplicationContext()).getWritableDatabase();
                        db.beginTransactionNonExclusive();
                        ContentValues values = new ContentValues();
                        values.put("skip", skip);
                        // Toggling skip also resets snooze_state, but unlike the enable switch it
                        // leaves the scheduled ticks untouched.
                        values.put("snooze_state", 0);
                        String where = "recno = ?";
                        String[] whereArgs = {String.valueOf(data.recno)};
                        db.update("T_ALARM", values, where, whereArgs);
                        data.skip = skip;

                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        AlarmDatabase.logError(act.getApplicationContext(), e);
                    } finally {
                        AlarmDatabase.closeDatabase(db);
                    }
                    act.adapter.notifyDataSetChanged();
                }
            } else {
                // Menu
                final String[] operations = {
                        act.getString(R.string.str_edit),
                        act.getString(R.string.str_copy),
                        act.getString(R.string.str_delete),
                        act.getString(R.string.str_test)
                };
                // Kept in step with operations: each icon sits at the same index as its label, in
                // the order edit, copy, delete, test.
                final Integer[] icons = {
                        R.drawable.ic_action_edit,
                        R.drawable.ic_action_copy,
                        R.drawable.ic_action_delete,
                        R.drawable.ic_action_test
                };
                // The label list and the icon list are passed separately, so adding an operation
                // means adding an entry at the same position in both arrays.
                IconArrayAdapter iconArrayAdapter = new IconArrayAdapter(
                        act,
                        Arrays.asList(operations),
                        Arrays.asList(icons));
                DialogBuilder builder = new DialogBuilder(act, 0);
                String title = alarm.title;
                builder.setTitle(title);
                builder.setNegativeButton(android.R.string.cancel);
                // The menu listener is given both the activity and the tapped alarm.
                builder.setAdapter(iconArrayAdapter, new AlarmItemMenuListener(act, alarm));
                builder.show();
            }
        }
    }

}
