/*
 * Cancels the finish dialog whose button it is attached to.
 */
package app.alarm.handlers;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {

    public final FinishDialogFragment.FinishDialog dialog;

    public CancelClickListener(FinishDialogFragment.FinishDialog buttons){
        this.dialog = buttons;
    }

    @Override
    public final void onClick(View view) {
        // Uses cancel rather than dismiss, so any cancel handling registered on the dialog runs as
        // well.
        dialog.cancel();
    }
}
