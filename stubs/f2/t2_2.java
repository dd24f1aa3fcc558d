/*
 * Stand-in for the pinch-zoom helper that ActivityMainFull.dispatchTouchEvent drives (its library is
 * not served here), written from that method: the delayed step of a zoom; kind 1 lets the placeholder
 * show the zoomed view's picture.
 */
package f2;

public final class t2_2 implements Runnable {
    private final int kind;
    private final d zoom;

    public t2_2(int kind, d zoom) {
        this.kind = kind;
        this.zoom = zoom;
    }

    @Override
    public void run() {
        if (kind == 1 && zoom.q instanceof a_2) {
            ((a_2) zoom.q).capture();
        }
    }
}
