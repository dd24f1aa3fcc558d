/*
 * Focuses the dialog's input field and asks the system to show the soft keyboard for it.
 */
package app.alarm.handlers;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;

public final class ShowKeyboardRunnable implements Runnable {
    public final TextInputDialogFragment fragment;

    public ShowKeyboardRunnable(TextInputDialogFragment textInputDialogFragment) {
        this.fragment = textInputDialogFragment;
    }

    @Override
    public final void run() {
        View view = this.fragment.inputField;
        view.requestFocus();
        // From API 30 the window insets controller shows the IME directly; older versions go
        // through InputMethodManager instead.
        if (Build.VERSION.SDK_INT >= 30) {
            view.getWindowInsetsController().show(WindowInsets.Type.ime());
            return;
        }
        Context context = view.getContext();
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, and in that case the keyboard is simply not requested.
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(view, 0);
        }
    }
}
