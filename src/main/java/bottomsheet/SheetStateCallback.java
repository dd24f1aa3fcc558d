/*
 * Bundles a bottom sheet behavior with a flag fixed at construction, for use as a ViewHelper
 * listener; no callback methods are declared here.
 */
package bottomsheet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import viewutil.ViewHelper;

public final class SheetStateCallback implements ViewHelper.Listener {
  public final BottomSheetBehavior sheet;
  public final boolean parentWillHandleBackEvent;

  public SheetStateCallback(BottomSheetBehavior bottomSheetBehavior, boolean parentWillHandleBackEvent) {
    sheet = bottomSheetBehavior;
    this.parentWillHandleBackEvent = parentWillHandleBackEvent;
  }
}
