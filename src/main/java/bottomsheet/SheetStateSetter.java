/*
 * A view action that, when performed on any view, passes a target state fixed at construction to
 * the behavior's C method.
 */
package bottomsheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import viewaction.ViewAction;

public final class SheetStateSetter implements ViewAction {
  public final BottomSheetBehavior sheet;
  public final int state;

  public SheetStateSetter(BottomSheetBehavior bottomSheetBehavior, int targetState) {
    sheet = bottomSheetBehavior;
    state = targetState;
  }

  @Override
  public final boolean perform(View view) {
    sheet.C(state);
    // The action is always reported as handled, and the view argument is ignored.
    return true;
  }
}
