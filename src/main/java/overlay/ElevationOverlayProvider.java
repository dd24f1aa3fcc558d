/*
 * Tints surface colors to show elevation. The constructor reads the overlay switch, the overlay,
 * accent and surface colors from the theme, and the display density. compositeOverlayWithElevation
 * then mixes the overlay into a matching color by a fraction that grows with elevation.
 */
package overlay;

import android.content.Context;
import android.graphics.Color;

import attrs.ThemeAttributes;

import graphics.ColorMath;

import net.zaldatec.video_alarm.R;

import theme.ThemeColors;

public final class ElevationOverlayProvider {
    public final int accentColor;
    public final float displayDensity;
    public final boolean elevationOverlayEnabled;
    public final int overlayColor;
    public final int surfaceColor;

    public ElevationOverlayProvider(Context context) {
        this.elevationOverlayEnabled = ThemeAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        this.overlayColor = ThemeColors.resolveColor(context, R.attr.elevationOverlayColor, 0);
        this.accentColor = ThemeColors.resolveColor(context, R.attr.elevationOverlayAccentColor, 0);
        this.surfaceColor = ThemeColors.resolveColor(context, R.attr.colorSurface, 0);
        this.displayDensity = context.getResources().getDisplayMetrics().density;
    }

    public final int compositeOverlayWithElevation(int color, float elevation) {
        // Only opaque surface-colored backgrounds get the elevation overlay
        if (this.elevationOverlayEnabled && ColorMath.setAlpha(color, 255) == this.surfaceColor) {
            float density = this.displayDensity;
            // The fraction is (4.5 * ln(1 + elevation/density) + 2) / 100, capped at 1. For
            // example, elevation 4 at density 2 gives (4.5 * 1.099 + 2) / 100 ≈ 0.069; a zero
            // elevation or density gives 0.
            float overlayFraction = (density <= 0.0f || elevation <= 0.0f) ? 0.0f : Math.min(((((float) Math.log1p(elevation / density)) * 4.5f) + 2.0f) / 100.0f, 1.0f);
            int alpha = Color.alpha(color);
            int blended = ThemeColors.blend(ColorMath.setAlpha(color, 255), this.overlayColor, overlayFraction);
            if (overlayFraction > 0.0f) {
                int accent = this.accentColor;
                if (accent != 0) {
                    blended = ColorMath.compositeColors(ColorMath.setAlpha(accent, overlayScale), blended);
                }
            }
            // The blend works on the opaque form of the color, and the caller's original alpha is
            // put back at the end.
            return ColorMath.setAlpha(blended, alpha);
        }
        return color;
    }

    /**
     * Math.round(5.1...) gives 5, the alpha given to the accent layer.
     */
    public static final int overlayScale = (int) Math.round(5.1000000000000005d);
}
