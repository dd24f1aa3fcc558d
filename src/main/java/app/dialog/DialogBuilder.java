/*
 * Builds AppCompat alert dialogs that look like Material Components dialogs. The constructor wraps
 * the caller's context in the Material alert-dialog theme overlays. From that theme it reads the
 * background insets and surface color and prepares one shaped drawable. create() puts that
 * drawable, inset by insetRect, behind the dialog window. It also installs an OutsideTouchListener
 * so that taps on the transparent inset margin count as outside touches. Both fields are built
 * once per builder and reused by every dialog it creates.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import app.alarm.handlers.DayCheckListener;
import app.alarm.handlers.IconArrayAdapter;

import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialAttributes;

import com.google.android.material.shape.MaterialShapeDrawable;

import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import net.zaldatec.video_alarm.R;

public final class DialogBuilder extends AlertDialog.Builder {
    /**
     * Inset margins in physical pixels, with start and end already mapped to left and right;
     * create() uses them for both the InsetDrawable and the touch listener.
     */
    public final Rect insetRect;
    /**
     * Shared by every dialog this builder creates; its elevation is overwritten on each create()
     * call.
     */
    public final MaterialShapeDrawable background;

    public DialogBuilder(Context context, int styleResId) {
        // Both helpers are static because they must run before super; the themed context they
        // return is what getContext() gives back afterwards.
        super(createThemedContext(context), resolveThemeResId(context, styleResId));

        // Rebinds context to the themed one, so the attribute lookups below see the Material
        // overlays rather than the caller's plain theme.
        context = getContext();
        Resources.Theme theme = context.getTheme();
        TypedArray typedArray = ThemeEnforcement.obtainStyledAttributes(context, null,
                R.styleable.MaterialAlertDialog, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
        int backgroundInsetStart = typedArray.getDimensionPixelSize(2,
                context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_start));
        int backgroundInsetTop = typedArray.getDimensionPixelSize(3,
                context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_top));
        int backgroundInsetEnd = typedArray.getDimensionPixelSize(1,
                context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_end));
        int backgroundInsetBottom = typedArray.getDimensionPixelSize(0,
                context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_bottom));
        typedArray.recycle();
        // Start and end are swapped so the Rect holds physical sides; e.g. start 24 and end 16 in
        // a right-to-left layout give left 16 and right 24.
        if (context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            int tmp = backgroundInsetStart;
            backgroundInsetStart = backgroundInsetEnd;
            backgroundInsetEnd = tmp;
        }
        insetRect = new Rect(backgroundInsetStart, backgroundInsetTop, backgroundInsetEnd, backgroundInsetBottom);

        // Throws, naming this class, when the theme has no colorSurface; a color reference is read
        // through its resource id, an inline color straight from data.
        TypedValue alertDialogColorSurface = MaterialAttributes.resolveTypedValueOrThrow(
                context, R.attr.colorSurface,
                DialogBuilder.class.getCanonicalName());
        int alertDialogColorSurfaceValue = alertDialogColorSurface.resourceId != 0
                ? ContextCompat.getColor(context, alertDialogColorSurface.resourceId)
                : alertDialogColorSurface.data;

        // The elevation overlay is initialised here so the elevation set later in create() can
        // tint the surface.
        MaterialShapeDrawable defaultBackground =
                new MaterialShapeDrawable(context, null, R.attr.alertDialogStyle,
                        R.style.MaterialAlertDialog_MaterialComponents);
        defaultBackground.initializeElevationOverlay(context);
        defaultBackground.setFillColor(ColorStateList.valueOf(alertDialogColorSurfaceValue));

        // The radius replaces the style's corner size only on API 28 and above, and only when it
        // resolves to a non-negative dimension; otherwise the style's corners stay.
        if (Build.VERSION.SDK_INT >= 28) {
            TypedValue dialogCornerRadius = new TypedValue();
            theme.resolveAttribute(android.R.attr.dialogCornerRadius, dialogCornerRadius, true);
            float dialogCornerRadiusValue = dialogCornerRadius.getDimension(getContext().getResources().getDisplayMetrics());

            if (dialogCornerRadius.type == TypedValue.TYPE_DIMENSION
                    && dialogCornerRadiusValue >= 0) {
                defaultBackground.setShapeAppearanceModel(
                        defaultBackground.getShapeAppearanceModel().withCornerSize(dialogCornerRadiusValue));
            }
        }

        background = defaultBackground;
    }

    // Always fails: the builder needs a context.
    public DialogBuilder() {
        super(null);
        throw null;
    }

    /**
     * Wraps the context in the Material alert-dialog overlay first; when materialAlertDialogTheme
     * resolves to a non-zero theme id, that theme is layered on top, else the single wrap is
     * returned.
     */
    private static Context createThemedContext(Context context) {
        TypedValue typedValue = MaterialAttributes.resolve(context, R.attr.materialAlertDialogTheme);
        int materialAlertDialogThemeOverlay = typedValue == null ? 0 : typedValue.data;

        Context themedContext = MaterialThemeOverlay.wrap(context, null,
                R.attr.alertDialogStyle,
                R.style.MaterialAlertDialog_MaterialComponents);

        if (materialAlertDialogThemeOverlay != 0) {
            return new ContextThemeWrapper(themedContext, materialAlertDialogThemeOverlay);
        } else {
            return themedContext;
        }
    }

    /**
     * A non-zero id is used as given; 0 is replaced by the materialAlertDialogTheme attribute and
     * stays 0 when that attribute does not resolve.
     */
    private static int resolveThemeResId(Context context, int themeResId) {
        int resolvedThemeResId = themeResId;

        if (resolvedThemeResId == 0) {
            TypedValue outValue = MaterialAttributes.resolve(context, R.attr.materialAlertDialogTheme);
            resolvedThemeResId = outValue == null ? 0 : outValue.data;
        }

        return resolvedThemeResId;
    }

    @Override
    public AlertDialog.Builder setSingleChoiceItems(CharSequence[] items, int checkedItem,
                                     DialogInterface.OnClickListener listener) {
        return super.setSingleChoiceItems(items, checkedItem, listener);
    }

    /**
     * Returns void, so unlike the inherited setters it ends a call chain; checkedItems gives the
     * initial checks and the listener receives each toggle.
     */
    public void setMultiChoiceItems(CharSequence[] items,
                                    boolean[] checkedItems,
                                    DayCheckListener listener) {
        super.setMultiChoiceItems(items, checkedItems, listener);
    }

    public void setNegativeButton(int textId) {
        super.setNegativeButton(textId, null);
    }

    @Override
    public AlertDialog.Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        return super.setPositiveButton(textId, listener);
    }

    @Override
    public AlertDialog.Builder setMessage(int messageId) {
        return super.setMessage(messageId);
    }

    @Override
    public AlertDialog.Builder setTitle(int titleId) {
        return super.setTitle(titleId);
    }

    /**
     * Also returns void, so it cannot be chained.
     */
    public void setAdapter(IconArrayAdapter adapter, final DialogInterface.OnClickListener listener) {
        super.setAdapter(adapter, listener);
    }

    @Override
    public AlertDialog create() {
        // The window exists only after super.create(), so decor and background are set here rather
        // than in the constructor.
        AlertDialog dialog = super.create();
        Window window = dialog.getWindow();
        View dialogView = window.getDecorView();

        if (background instanceof MaterialShapeDrawable) {
            // Copies the decor view's elevation onto the shared drawable so its overlay tint
            // matches the window.
            background.setElevation(ViewCompat.getElevation(dialogView));
        }

        // The window background spans the whole window, but the visible card is inset by
        // insetRect, leaving a transparent margin around it.
        Drawable insetDrawable = new InsetDrawable(background, insetRect.left, insetRect.top, insetRect.right, insetRect.bottom);
        window.setBackgroundDrawable(insetDrawable);

        // Touches in that transparent margin reach the decor view, so this listener decides
        // whether they count as outside the dialog.
        dialogView.setOnTouchListener(new OutsideTouchListener(dialog, insetRect));
        return dialog;
    }
}
