/*
 * Stand-in for the pinch-zoom helper that ActivityMainFull.dispatchTouchEvent drives (its library is
 * not served here), written from that method: the end of the animation back: the view returns to its parent.
 */
package f2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

public final class e_2 extends AnimatorListenerAdapter {
    private final d zoom;
    private final ValueAnimator animator;

    public e_2(d zoom, float scaleY, float scaleX, int leftMargin, int topMargin, int left, int top, ValueAnimator animator) {
        this.zoom = zoom;
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animator.removeAllUpdateListeners();
        if (zoom.a != null) {
            zoom.end();
        }
    }
}
