package app.alarm.listeners;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Arrays;
import java.util.WeakHashMap;

import l0.k0_2;
import l0.l1_2;

/**
 * Static helpers for the tint, background and interaction state of a TextInputLayout icon button.
 */
public final class TextInputIconUtils {
	public static void applyIconTint(
			TextInputLayout textInputLayout,
			CheckableImageButton iconView,
			ColorStateList iconColorStateList,
			PorterDuff.Mode iconTintMode) {
		Drawable icon = iconView.getDrawable();
		if (icon != null) {
			// mutate() keeps this tint from reaching other drawables that share the same constant
			// state.
			icon = e0.a_2.g(icon).mutate();
			// See if the color state list has a color for the current state. If so, tint icon with that.
			if (iconColorStateList != null && iconColorStateList.isStateful()) {
				int[] drawableState = textInputLayout.getDrawableState();
				int[] iconState = iconView.getDrawableState();
				int stateLength = drawableState.length;
				// Join the input layout state with the icon view state.
				drawableState = Arrays.copyOf(drawableState, stateLength + iconState.length);
				System.arraycopy(iconState, 0, drawableState, stateLength, iconState.length);

				// Try to fetch the correct color from the resulting state. If it isn't specified, fall back to default icon color.
				int iconColor =
						iconColorStateList.getColorForState(
								drawableState, iconColorStateList.getDefaultColor());
				e0.a_2.b_2.h(icon, ColorStateList.valueOf(iconColor));
			} else {
				// A null or non-stateful list is applied as it is.
				e0.a_2.b_2.h(icon, iconColorStateList);
			}
			// Only set tint mode if specified as an attribute.
			if (iconTintMode != null) {
				e0.a_2.b_2.i(icon, iconTintMode);
			}
		}
		// The drawable is set again only when wrapping produced a different instance from the one
		// shown.
		if (iconView.getDrawable() != icon) {
			iconView.setImageDrawable(icon);
		}
	}

	/**
	 * Tints the icon with the color for the combined layout and icon state, if the color list is
	 * stateful.
	 */
	public static void applyIconStateTint(
			TextInputLayout textInputLayout,
			CheckableImageButton iconView,
			ColorStateList iconColorStateList) {
		Drawable icon = iconView.getDrawable();
		// Nothing is done without a drawable or a stateful list. Unlike applyIconTint, this never
		// applies a tint mode.
		if (iconView.getDrawable() == null || iconColorStateList == null || !iconColorStateList.isStateful()) {
			return;
		}
		
		int[] textInputLayoutState = textInputLayout.getDrawableState();
		int[] iconState = iconView.getDrawableState();
		int stateLength = textInputLayoutState.length;
		// Join the input layout state with the icon view state.
		textInputLayoutState = Arrays.copyOf(textInputLayoutState, stateLength + iconState.length);
		System.arraycopy(iconState, 0, textInputLayoutState, stateLength, iconState.length);
		
		int color = iconColorStateList.getColorForState(textInputLayoutState, iconColorStateList.getDefaultColor());
		Drawable wrapDrawable = e0.a_2.g(icon).mutate();
		e0.a_2.b_2.h(wrapDrawable, ColorStateList.valueOf(color));
		// The drawable is always replaced here, even when the color is unchanged.
		iconView.setImageDrawable(wrapDrawable);
	}

	/** Sets a background drawable on the icon on API level 22 and below. */
	public static void setRippleBackground(CheckableImageButton iconView) {
		// Only API 22 and below get this background. Newer levels keep whatever background is
		// already set.
		if (Build.VERSION.SDK_INT <= 22) {
			Context context = iconView.getContext();
			int radius = (int) o5.q_2.a(iconView.getContext(), 4);
			int[] stateSet = s5.b_2.a;
			iconView.setBackground(s5.b_2.a_2.a(context, radius));
		}
	}

	/**
	 * Updates the focusable, clickable and long-clickable state of an icon.
	 *
	 * @param iconView the icon button
	 * @param longClickListener the long click listener, or null
	 */
	public static void setupIconInteraction(CheckableImageButton iconView, View.OnLongClickListener longClickListener) {
		final WeakHashMap<View, l1_2> viewAnimators = k0_2.a;
		final boolean hasOnClickListener = k0_2.c_2.a(iconView);
		final boolean hasOnLongClickListener = longClickListener != null;
		// The icon is focusable if it has either listener, but pressable and clickable only with a
		// click listener.
		final boolean isIconClickable = hasOnClickListener || hasOnLongClickListener;

		iconView.setFocusable(isIconClickable);
		iconView.setClickable(hasOnClickListener);
		iconView.setPressable(hasOnClickListener);
		iconView.setLongClickable(hasOnLongClickListener);
		// Make sure accessibility services detect the icon as either clickable or not.
		k0_2.d.s(iconView, isIconClickable ? View.IMPORTANT_FOR_ACCESSIBILITY_YES : View.IMPORTANT_FOR_ACCESSIBILITY_NO);
	}

	/**
	 * Converts an attribute value to an {@link ImageView.ScaleType}.
	 */
	public static ImageView.ScaleType toScaleType(int attributeValue) {
		// Values 4 and any unlisted value map to CENTER. Note that 5 is CENTER_CROP and 6 is
		// CENTER_INSIDE.
		switch (attributeValue) {
		case 0:
			return ImageView.ScaleType.FIT_XY;
		case 1:
			return ImageView.ScaleType.FIT_START;
		case 2:
			return ImageView.ScaleType.FIT_CENTER;
		case 3:
			return ImageView.ScaleType.FIT_END;
		case 6:
			return ImageView.ScaleType.CENTER_INSIDE;
		case 5:
			return ImageView.ScaleType.CENTER_CROP;
		default:
			return ImageView.ScaleType.CENTER;
		}
	}
}
