/*
 * Keyboard action handler for the text input dialog's field: the Done action submits the input
 * through the fragment.
 */
package app.alarm.handlers;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final TextInputDialogFragment fragment;

    public EditorActionListener(TextInputDialogFragment textInputDialogFragment) {
        this.fragment = textInputDialogFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        TextInputDialogFragment textInputDialogFragment = this.fragment;
        // Done submits the input.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            textInputDialogFragment.submit();
        } else {
            textInputDialogFragment.getClass();
        }
        // Returning true for every action, Done or not, marks the event as consumed, so the
        // field's default action handling never runs.
        return true;
    }
}
