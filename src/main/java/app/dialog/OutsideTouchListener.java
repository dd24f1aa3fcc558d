/*
 * Turns touches on a dialog window's transparent inset margin into outside touches. The card's
 * bounds are rebuilt from the content view shifted by the left and top insets. Touches inside pass
 * through; the others are copied, rewritten and handed to the dialog's own onTouchEvent.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int insetLeft;
    public final int insetTop;
    /**
     * Window touch slop in pixels; below API 28 the rewritten event is placed just beyond it.
     */
    public final int touchSlop;

    public OutsideTouchListener(Dialog dialog, Rect insetRect) {
        this.dialog = dialog;
        insetLeft = insetRect.left;
        insetTop = insetRect.top;
        touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        View dialogContent = view.findViewById(android.R.id.content);

        // Content coordinates are shifted by the inset; e.g. content at left 0 with insetLeft 24
        // and width 300 gives a card from 24 to 324.
        float left = dialogContent.getLeft() + insetLeft;
        float right = left + dialogContent.getWidth();
        float top = dialogContent.getTop() + insetTop;
        float bottom = top + dialogContent.getHeight();
        RectF dialogRect = new RectF(left, top, right, bottom);

        // Returning false lets touches inside the card reach the dialog normally.
        if (dialogRect.contains(event.getX(), event.getY())) {
            return false;
        }

        final MotionEvent cancelEvent = MotionEvent.obtain(event);

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // On API 28 and above, a lifted finger outside the card is reported as ACTION_OUTSIDE.
            cancelEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }

        // Before API 28 the dialog only sees an outside touch as a down event beyond the touch slop.
        if (Build.VERSION.SDK_INT < 28) {
            cancelEvent.setAction(MotionEvent.ACTION_DOWN);
            cancelEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
        }

        view.performClick();

        return dialog.onTouchEvent(cancelEvent);
    }
}
