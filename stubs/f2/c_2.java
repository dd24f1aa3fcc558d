/*
 * Stand-in for the pinch-zoom helper that ActivityMainFull.dispatchTouchEvent drives (its library is
 * not served here), written from that method: a listener of the zoom.
 */
package f2;

public interface c_2 {
    /** Zooming started. */
    void a();
}
