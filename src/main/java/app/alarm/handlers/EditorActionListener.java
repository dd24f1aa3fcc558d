package app.alarm.handlers;

import android.view.KeyEvent;
import android.widget.TextView;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final TextInputDialogFragment fragment;

    public EditorActionListener(TextInputDialogFragment textInputDialogFragment) {
        this.fragment = textInputDialogFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        TextInputDialogFragment textInputDialogFragment = this.fragment;
        // 6 is IME_ACTION_DONE, which submits the input.
        if (actionId == 6) {
            textInputDialogFragment.submit();
        } else {
            textInputDialogFragment.getClass();
        }
        return true;
    }
}
