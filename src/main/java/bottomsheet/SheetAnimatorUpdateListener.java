/*
 * Drives the corner radius of a bottom sheet's shape drawable from a running ValueAnimator: on
 * each frame it copies the animated float into the drawable's shape state and asks the drawable to
 * redraw.
 */
package bottomsheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import shape.SheetShapeDrawable;

public final class SheetAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  public final BottomSheetBehavior sheet;

  public SheetAnimatorUpdateListener(BottomSheetBehavior bottomSheetBehavior) {
    sheet = bottomSheetBehavior;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animator) {
    // The animator must produce Float values; any other animated type fails this cast with a
    // ClassCastException.
    float cornerRadius = ((Float) animator.getAnimatedValue()).floatValue();
    SheetShapeDrawable shapeDrawable = sheet.i;
    // A behavior with no shape drawable gets no update, so the animation runs without visible
    // effect.
    if (shapeDrawable != null) {
      SheetShapeDrawable.ShapeState shapeState = shapeDrawable.shapeState;
      // Only update and redraw when the animated value actually changed.
      if (shapeState.cornerRadius != cornerRadius) {
        shapeState.cornerRadius = cornerRadius;
        shapeDrawable.dirty = true;
        shapeDrawable.invalidateSelf();
      }
    }
  }
}
