/*
 * Runs once the text input dialog is on screen. It queues a keyboard request on the input field
 * and replaces the click handlers of both dialog buttons, so the fragment's own listeners decide
 * what each button does.
 */
package app.alarm.handlers;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final TextInputDialogFragment fragment;

    public DialogShowListener(TextInputDialogFragment textInputDialogFragment, AlertDialog alertDialog) {
        this.fragment = textInputDialogFragment;
        this.dialog = alertDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        TextInputDialogFragment textInputDialogFragment = this.fragment;
        // Posting runs the focus and keyboard request after this show callback returns, from the
        // field's message queue.
        textInputDialogFragment.inputField.post(new ShowKeyboardRunnable(textInputDialogFragment));
        AlertDialog alertDialog = this.dialog;
        // getButton only returns the buttons after show, which is why they are wired here; a
        // listener set on the button itself replaces the dialog's built-in dismiss-on-click.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new TextDialogClickListener(textInputDialogFragment));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new ClickDispatcher(2, dialogInterface));
    }
}
