/*
 * Stand-in for the pinch-zoom helper that ActivityMainFull.dispatchTouchEvent drives (its library is
 * not served here), written from that method: the animation that takes the zoomed view back: its scale
 * to 1, its place to where it was, the shadow out.
 */
package f2;

import android.animation.ValueAnimator;

public final class b_2 implements ValueAnimator.AnimatorUpdateListener {
    private final d zoom;
    private final float scaleY;
    private final float scaleX;
    private final int leftMargin;
    private final int topMargin;
    private final int left;
    private final int top;
    private final float alpha;

    public b_2(d zoom, float scaleY, float scaleX, int leftMargin, int topMargin, int left, int top, float alpha) {
        this.zoom = zoom;
        this.scaleY = scaleY;
        this.scaleX = scaleX;
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
        this.left = left;
        this.top = top;
        this.alpha = alpha;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (float) animation.getAnimatedValue();
        if (zoom.a == null) {
            return;
        }
        zoom.a.setScaleX(scaleX - (scaleX - 1.0f) * fraction);
        zoom.a.setScaleY(scaleY - (scaleY - 1.0f) * fraction);
        zoom.e(leftMargin + (left - leftMargin) * fraction, topMargin + (top - topMargin) * fraction);
        zoom.d.setAlpha(alpha * (1.0f - fraction));
    }
}
