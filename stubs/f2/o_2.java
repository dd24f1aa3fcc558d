/*
 * Stand-in for the pinch-zoom helper that ActivityMainFull.dispatchTouchEvent drives (its library is
 * not served here), written from that method: hit tests of the two pointers.
 */
package f2;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import net.zaldatec.video_alarm.R;

public final class o_2 {
    /** Whether both points lie inside the view on the screen. */
    public static boolean f(View view, float x1, float y1, float x2, float y2) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect.contains((int) x1, (int) y1) && rect.contains((int) x2, (int) y2);
    }

    /** The zoomable view inside the group that holds both points, or null. */
    public static View c(ViewGroup group, float x1, float y1, float x2, float y2) {
        for (int index = 0; index < group.getChildCount(); index++) {
            View child = group.getChildAt(index);
            if (child.getVisibility() != View.VISIBLE || child.getTag(R.id.skip_zoom_layout) != null) {
                continue;
            }
            if (f(child, x1, y1, x2, y2) && child.getTag(R.id.zoomable) != null) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = c((ViewGroup) child, x1, y1, x2, y2);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
