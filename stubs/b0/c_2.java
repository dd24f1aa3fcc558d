/*
 * Stand-in for the pinch-zoom helper that ActivityMainFull.dispatchTouchEvent drives (its library is
 * not served here), written from that method: the holder of the one zoom helper.
 */
package b0;

public final class c_2 {
    public static f2.d a;
}
