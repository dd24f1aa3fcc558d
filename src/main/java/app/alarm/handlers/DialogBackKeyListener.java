/*
 * Handles the back key on the finish dialog. It publishes a result with is_finish set to true
 * under the fragment's tag, then dismisses the dialog. FragmentResultHandler reads that flag in
 * its DIALOG_FINISH branch and finishes ActivityAlarm.
 */
package app.alarm.handlers;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * Dialog BackKeyListener.
 */
public final class DialogBackKeyListener implements DialogInterface.OnKeyListener {

    public final FinishDialogFragment fragment;

    /**
     * Constructor
     *
     * @param fragment Fragment
     */
    public DialogBackKeyListener(FinishDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
        FinishDialogFragment fragment = this.fragment;
        boolean eventConsumed = false;
        // Only the key-up event is handled; key-down and every other key return false and pass on
        // unchanged.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Returning true for back-up stops the dialog's own back handling, so this code
                // alone decides what happens.
                eventConsumed = true;
                if (fragment.getTag() != null) {
                    Bundle result = new Bundle();
                    result.putBoolean("is_finish", true);
                    fragment.getParentFragmentManager().setFragmentResult(fragment.getTag(), result);
                }
                // dismiss rather than cancel, so the dialog's cancel path does not run after the
                // result has been sent.
                fragment.dismiss();
            }
        }
        return eventConsumed;
    }
}
