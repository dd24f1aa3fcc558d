/*
 * Stand-in for the pinch-zoom helper that ActivityMainFull.dispatchTouchEvent drives (its library is
 * not served here), written from that method: the zoom state.
 * a: the zoomed view, b: its parent, c: the dialog it is zoomed in, d: the shadow behind it,
 * e: true while it animates back, i: its place on the screen, j: the pinch's start centre,
 * k: its index in the parent, l: the pinch's start distance, m/n: the pivot, o: its own layout
 * params, p: its params in the dialog, q: the placeholder left in the parent, r/s: the largest and
 * smallest scale (-1: none), t: the scale change that makes the shadow opaque, u: the shadow's
 * largest alpha, v: the shadow colour, w: the dialog theme, x: the animation time (-1: the
 * platform's short time), y: the placeholder's delay, A: whether the placeholder shows the view,
 * B: the last scale (-10: none), C: whether zooming is on, h: the listeners.
 */
package f2;

import android.app.Dialog;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public final class d {
    public View a;
    public ViewGroup b;
    public Dialog c;
    public View d;
    public boolean e;
    public int[] i;
    public int[] j;
    public Integer k;
    public int l;
    public float m;
    public float n;
    public ViewGroup.LayoutParams o;
    public FrameLayout.LayoutParams p;
    public View q;
    public float r = -1.0f;
    public float s = -1.0f;
    public float t = 2.5f;
    public float u = 0.8f;
    public int v = Color.BLACK;
    public int w = android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;
    public long x = -1L;
    public long y = 0L;
    public boolean A;
    public float B = -10.0f;
    public boolean C = true;
    public final List<c_2> h = new ArrayList<>();

    /** The zoomed view is in the dialog: lay it out at its new place. */
    public void c() {
        a.requestLayout();
    }

    /** Moves the zoomed view so that it follows the pinch's centre. */
    public void e(float x, float y) {
        p.leftMargin = (int) x;
        p.topMargin = (int) y;
        a.setLayoutParams(p);
    }

    /** The new scale of a pinch; the app follows it through the view itself, so nothing more is kept. */
    public void b(float scale, MotionEvent ev) {
    }

    /** Puts the zoomed view back in its parent, at its own scale, and closes the dialog. */
    public void end() {
        View view = a;
        ((ViewGroup) view.getParent()).removeView(view);
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        b.addView(view, k, o);
        b.removeView(q);
        c.dismiss();
        a = null;
        b = null;
        c = null;
        d = null;
        q = null;
        e = false;
    }
}
