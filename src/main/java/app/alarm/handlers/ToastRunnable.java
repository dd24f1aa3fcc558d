/*
 * Shows the given message as a long toast with the stored context when run, so the toast can be
 * handed to an executor or a handler as a task.
 */
package app.alarm.handlers;

import android.content.Context;
import android.widget.Toast;

public final class ToastRunnable implements Runnable {

    public final Context context;

    public final String message;


    @Override
    public final void run() {
        Toast.makeText(this.context, this.message, Toast.LENGTH_LONG).show();
    }

    public ToastRunnable(Context context, String str) {
        this.context = context;
        this.message = str;
    }
}
