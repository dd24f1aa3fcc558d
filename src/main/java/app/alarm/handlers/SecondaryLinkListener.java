/*
 * Opens the developer page at the second URL of the given array, using the host activity of the
 * finish dialog's owner.
 */
package app.alarm.handlers;

import android.view.View;

import app.alarm.util.AlarmUtils;

public final class SecondaryLinkListener implements View.OnClickListener {

    public final FinishDialogFragment.FinishDialog dialog;
    public final String[] urls;

    public SecondaryLinkListener(FinishDialogFragment.FinishDialog buttons, String[] urls){
        this.dialog = buttons;
        this.urls = urls;
    }

    @Override
    public final void onClick(View view) {
        // urls needs at least two elements, or this index throws.
        AlarmUtils.openDeveloperPage(dialog.owner.hostActivity, urls[1]);
    }

}
