/*
 * A Robolectric run that launches whatever activity the manifest declares for the launcher and
 * lets its work settle. It prints every visible, non-empty text of the window, and of a dialog if
 * one is still showing. It then renders both into a 1080 by 1920 PNG. The activity is found
 * through the package manager rather than by name, so the run follows the manifest. A showing
 * dialog is drawn over the screen behind a half-transparent black layer, at 90 percent of the
 * width and centred.
 */
package net.zaldatec.video_alarm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import testing.TestDb;

/**
 * Starts the app as a fresh install would, from the manifest's launcher activity, prints the texts
 * that its first screen shows and writes target/screenshot.png (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherRun {
    @Test
    public void run() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(launcher, 0);
        launcher.setClassName(context, info.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> start = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        // setup drives the activity through create, start and resume, so onCreate's dialog and
        // background load have started before anything is read.
        Activity activity = Robolectric.buildActivity(start, launcher).setup().get();
        // TestDb.drain runs first and the main looper is idled after it, so anything posted to the
        // main thread is handled before the views are read.
        TestDb.drain();
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        System.out.println("== " + info.activityInfo.name);
        printTexts(screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing is printed and drawn; one already dismissed is
        // ignored.
        View dialogView = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (dialogView != null) {
            System.out.println("== dialog");
            printTexts(dialogView);
        }

        int width = 1080;
        int height = 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(screen, canvas, width, height, 0, 0);
        if (dialogView != null) {
            canvas.drawColor(Color.argb(128, 0, 0, 0));
            // 1080 * 9 / 10 gives a width of 972, placed (1080 - 972) / 2 = 54 from the left. The
            // height is measured with AT_MOST 1920 and then centred vertically.
            int dialogWidth = width * 9 / 10;
            dialogView.measure(View.MeasureSpec.makeMeasureSpec(dialogWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            draw(dialogView, canvas, dialogWidth, dialogView.getMeasuredHeight(),
                    (width - dialogWidth) / 2, (height - dialogView.getMeasuredHeight()) / 2);
        }
        // The path is relative to the working directory; the target directory must already exist,
        // or the stream fails to open.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== wrote target/screenshot.png");
    }

    private static void draw(View view, Canvas canvas, int width, int height, int left, int top) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // The view is laid out at the origin and moved by the canvas translation, which save and
        // restore undo before the next draw.
        view.layout(0, 0, width, height);
        canvas.save();
        canvas.translate(left, top);
        view.draw(canvas);
        canvas.restore();
    }

    private static void printTexts(View view) {
        // Hidden and gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
