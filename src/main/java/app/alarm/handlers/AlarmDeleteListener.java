/*
 * Deletes the alarm selected in ActivityAlarm when the user confirms a delete dialog. The
 * selection index it reads is the one AlarmItemClickListener stores when a row is tapped. The
 * database row, both scheduled ticks and the adapter entry are removed inside a single
 * transaction, and the list is then refreshed.
 */
package app.alarm.handlers;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import database.AlarmDatabase;
import model.AlarmData;
import net.zaldatec.video_alarm.ui.ActivityAlarm;
import app.alarm.util.AlarmUtils;

public final class AlarmDeleteListener implements DialogInterface.OnClickListener {

    public final ActivityAlarm activity;

    public AlarmDeleteListener(ActivityAlarm activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ActivityAlarm act = activity;
        // act.selectedIndex must still point at the row that was tapped; if getItem returns null,
        // nothing happens.
        AlarmData data = act.adapter.getItem(act.selectedIndex);
        if (data != null) {
            SQLiteDatabase db = null;
            try {
                db = AlarmDatabase.getHelper(act.getApplicationContext()).getWritableDatabase();
                // setTransactionSuccessful is reached only when the delete, both tick cancels and
                // the list removal all complete without throwing.
                db.beginTransactionNonExclusive();
                db.delete("T_ALARM", "recno = ?", new String[]{String.valueOf(data.recno)});
                // Cancels the tick for this recno under both values of the flag, so neither
                // scheduled tick outlives the deleted row.
                AlarmUtils.cancelTick(act.getApplicationContext(), data.recno, false);
                AlarmUtils.cancelTick(act.getApplicationContext(), data.recno, true);
                act.adapter.alarms.remove(act.selectedIndex);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                AlarmDatabase.logError(act.getApplicationContext(), e);
            } finally {
                AlarmDatabase.closeDatabase(db);
            }
            // Runs even after a failure, so the list is redrawn from whatever the adapter's alarms
            // list holds at that point.
            act.adapter.notifyDataSetChanged();
        }
    }
}
