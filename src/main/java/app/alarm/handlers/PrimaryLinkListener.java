/*
 * Opens the developer page at the first URL of the given array, using the host activity of the
 * finish dialog's owner.
 */
package app.alarm.handlers;

import android.view.View;

import app.alarm.util.AlarmUtils;

public final class PrimaryLinkListener implements View.OnClickListener {

    public final FinishDialogFragment.FinishDialog dialog;
    public final String[] urls;

    public PrimaryLinkListener(FinishDialogFragment.FinishDialog buttons, String[] urls){
        this.dialog = buttons;
        this.urls = urls;
    }

    @Override
    public final void onClick(View view) {
        // urls needs at least one element; SecondaryLinkListener uses the second element of the
        // same kind of array.
        AlarmUtils.openDeveloperPage(dialog.owner.hostActivity, urls[0]);
    }
}
