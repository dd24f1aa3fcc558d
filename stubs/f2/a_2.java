/*
 * Stand-in for the pinch-zoom helper that ActivityMainFull.dispatchTouchEvent drives (its library is
 * not served here), written from that method: the placeholder that keeps the zoomed view's place in
 * its parent; when enabled it shows what the view showed when the zoom began.
 */
package f2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public final class a_2 extends View {
    private final View source;
    private Bitmap snapshot;

    public a_2(View source) {
        super(source.getContext());
        this.source = source;
    }

    /** Takes the picture of the view, when enabled. */
    public void capture() {
        if (isEnabled() && source.getWidth() > 0 && source.getHeight() > 0) {
            snapshot = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            source.draw(new Canvas(snapshot));
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (snapshot != null) {
            canvas.drawBitmap(snapshot, 0, 0, null);
        }
    }
}
