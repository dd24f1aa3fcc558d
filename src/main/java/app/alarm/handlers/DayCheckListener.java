/*
 * Records each tick or untick from a multi-choice dialog into a boolean array that the confirming
 * listener reads afterwards.
 */
package app.alarm.handlers;

import android.content.DialogInterface;

public final class DayCheckListener implements DialogInterface.OnMultiChoiceClickListener {

    public final boolean[] checked;

    public DayCheckListener(boolean[] checked){
        this.checked = checked;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // which is the list position of the item, so the array needs at least as many entries as
        // the dialog has items.
        checked[which] = isChecked;
    }
}
