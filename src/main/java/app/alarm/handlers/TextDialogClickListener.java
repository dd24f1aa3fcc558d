/*
 * Click handler that forwards the press to submit() of its TextInputDialogFragment, which either
 * delivers the text or keeps the dialog open.
 */
package app.alarm.handlers;

import android.view.View;

public final class TextDialogClickListener implements View.OnClickListener {

    public final TextInputDialogFragment dialog;


    @Override
    public final void onClick(View view) {
        this.dialog.submit();
    }

    public TextDialogClickListener(TextInputDialogFragment textInputDialogFragment) {
        this.dialog = textInputDialogFragment;
    }
}
