/*
 * Turns a switch toggle in an alarm row into an item click on the list, but only when the
 * adapter's hasChanged flag is set. UserTouchListener sets that flag on touch, so check changes
 * with no touch before them never reach the list.
 */
package app.alarm.handlers;

import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;

import net.zaldatec.video_alarm.ui.ActivityAlarm;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final ActivityAlarm.AlarmAdapter adapter;
    public final ViewGroup parent;
    public final int position;

    public CheckedChangeListener(ActivityAlarm.AlarmAdapter alarmAdapter, ViewGroup viewGroup, int i) {
        this.adapter = alarmAdapter;
        this.parent = viewGroup;
        this.position = i;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        if (this.adapter.hasChanged) {
            // Clearing the flag first makes one touch produce at most one item click.
            this.adapter.hasChanged = false;
            ((ListView) this.parent).performItemClick(compoundButton, this.position, 2131296290L);
        }
    }
}
