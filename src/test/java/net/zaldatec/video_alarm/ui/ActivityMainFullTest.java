/*
 * Tests the full-screen ringing screen, ActivityMainFull, against alarms that testing.Ring sets
 * ringing for a fixed clock. Ring supplies both the screen intent and the running service, so
 * tests can check that the screen binds to that same service, that its buttons and the service's
 * callbacks stop or snooze it, and that the screen closes afterwards. Picture alarms load a real
 * PNG that picture() writes to the cache directory; native graphics mode lets it encode and decode
 * real pixels. Video alarms fake the player's video size, then check how the surface is sized
 * inside its frame, alongside the pinch zoom and the banner area.
 */
package net.zaldatec.video_alarm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Calendar;

import app.alarm.util.AlarmUtils;
import net.zaldatec.video_alarm.R;
import testing.Ring;
import testing.TestDb;

/** The full-screen ringing screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = {"app.alarm.util", "net.zaldatec.video_alarm.service"})
public class ActivityMainFullTest {
    private Application context;
    private Calendar now;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        TestDb.reset(context);
        // The fixed clock is kept so snooze and ad-free times can be worked out from it.
        now = TestDb.setClock(2026, Calendar.DECEMBER, 9, 7, 0);
        // Grants the overlay permission to the app for every test.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
    }

    private String picture() throws Exception {
        // A small image is written as a PNG, and the screen receives it as a file URI string.
        File file = new File(context.getCacheDir(), "sunrise.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFFF9800);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file).toString();
    }

    /** Lets the image loader's threads finish and their results reach the screen. */
    private static void waitFor(View progress) throws Exception {
        // Polls at most 100 times, 50 ms apart, which is about 5 seconds, and stops as soon as the
        // progress view is no longer visible.
        for (int i = 0; i < 100 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private ActivityController<ActivityMainFull> show(Intent screen) {
        // setup() creates, starts and resumes the screen, and the idle lets the work it posts run
        // before tests look at it.
        ActivityController<ActivityMainFull> controller = Robolectric.buildActivity(ActivityMainFull.class, screen).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void anImageAlarmShowsItsPictureAndSnoozesThroughTheService() throws Exception {
        int recno = TestDb.insertAlarm(context, "title", "Wake", "hour", 7, "minute", 0, "week4", 1,
                "file_path", picture(), "snooze_interval", 1);
        // false starts a normal ring; the stop test passes true and expects " (Test)" at the end
        // of the title.
        Ring ring = new Ring(context, recno, false);
        assertEquals(ActivityMainFull.class.getName(), ring.screen.getComponent().getClassName());
        ActivityMainFull activity = show(ring.screen).get();
        // The title view shows the alarm's title and its formatted time on two lines.
        assertEquals("Wake\n" + AlarmUtils.formatTime(7, 0),
                ((TextView) activity.findViewById(R.id.TV_TITLE)).getText().toString());
        waitFor(activity.progressBar);
        assertTrue(activity.mainImage.getDrawable() instanceof BitmapDrawable);
        // The screen has to be holding the very service instance that Ring started.
        assertSame(ring.service, activity.getService());

        activity.findViewById(R.id.B_SNOOZE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, TestDb.column(context, recno, "snooze_state"));
        // With snooze_interval 1, the next ring is expected 3 minutes after the fixed clock, and
        // snooze_state reads -1.
        assertTrue(TestDb.alarmAt(context, now.getTimeInMillis() + 3 * 60000));
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(ring.service).isStoppedBySelf());
    }

    @Test
    public void stopStopsTheServiceAndCloses() throws Exception {
        int recno = TestDb.insertAlarm(context, "hour", 7, "minute", 0, "week4", 1, "file_path", picture());
        Ring ring = new Ring(context, recno, true);
        ActivityMainFull activity = show(ring.screen).get();
        assertTrue(((TextView) activity.findViewById(R.id.TV_TITLE)).getText().toString().endsWith(" (Test)"));
        activity.findViewById(R.id.B_STOP).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(ring.service).isStoppedBySelf());
        // Stopping also releases the service's player, and snooze_state goes back to 0.
        assertNull(ring.service.mediaPlayer);
        assertEquals(0, TestDb.column(context, recno, "snooze_state"));
    }

    @Test
    public void anUnreadableImageShowsTheFailedPicture() throws Exception {
        int recno = TestDb.insertAlarm(context, "hour", 7, "minute", 0, "week4", 1, "file_path", "file:///missing.png");
        ActivityMainFull activity = show(new Ring(context, recno, false).screen).get();
        waitFor(activity.progressBar);
        assertEquals(R.drawable.failed_image, shadowOf(activity.mainImage.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aScreenWithoutAnAlarmClosesAndBackDoesNothing() {
        // Started without an alarm, the screen finishes at once.
        assertTrue(Robolectric.buildActivity(ActivityMainFull.class, new Intent(context, ActivityMainFull.class)).setup().get().isFinishing());
        int recno = TestDb.insertAlarm(context, "hour", 7, "minute", 0, "week4", 1);
        ActivityMainFull activity = show(new Ring(context, recno, false).screen).get();
        // Back is ignored while the alarm rings, so the screen stays open.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theServiceAutoStopAndStopReachTheScreen() {
        int recno = TestDb.insertAlarm(context, "hour", 7, "minute", 0, "week4", 1);
        Ring ring = new Ring(context, recno, false);
        ActivityMainFull activity = show(ring.screen).get();
        // The screen keeps the display on while it rings; the service's auto stop clears the flag,
        // and stopAlarm(true) closes the screen.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        ring.service.listener.onAutoStop();
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ring.service.stopAlarm(true);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aVideoAlarmSizesItsSurfaceToTheVideoAndHandsItToThePlayer() {
        int recno = TestDb.insertAlarm(context, "hour", 7, "minute", 0, "week4", 1, "mode", 2, "file_path", TestDb.SOUND);
        Ring ring = new Ring(context, recno, false);
        // The fake size is set before the screen is shown, so the player reports it when the
        // screen sizes its surface.
        videoSize(ring, 1920, 1080);
        ActivityMainFull activity = show(ring.screen).get();
        SurfaceView video = activity.findViewById(R.id.VV_MAIN);
        assertEquals(View.VISIBLE, video.getVisibility());
        // No service is attached until the surface exists.
        assertNull(activity.getService());
        SurfaceHolder holder = shadowOf(video).getFakeSurfaceHolder();
        // Each callback registered on the fake holder is told the surface was created, as the
        // platform would do.
        for (SurfaceHolder.Callback callback : shadowOf(video).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(ring.service, activity.getService());
        View frame = activity.findViewById(R.id.FL_MAIN);
        ViewGroup.LayoutParams size = video.getLayoutParams();
        // Expected size: if the frame is too short for full width at 16:9, the height fills the
        // frame; otherwise the width fills it and the height is rounded down to an even number.
        int height = frame.getWidth() * 1080 / 1920;
        if (frame.getHeight() < height) {
            assertEquals(frame.getHeight(), size.height);
        } else {
            assertEquals(frame.getWidth(), size.width);
            assertEquals(height - height % 2, size.height);
        }
    }

    @Test
    public void sizeVideoViewFitsAWideAndATallVideoInsideTheFrameWithEvenSides() {
        int recno = TestDb.insertAlarm(context, "hour", 7, "minute", 0, "week4", 1, "mode", 2, "file_path", TestDb.SOUND);
        Ring ring = new Ring(context, recno, false);
        ActivityMainFull activity = show(ring.screen).get();
        View frame = activity.findViewById(R.id.FL_MAIN);
        // A fixed 600 by 400 frame makes the expected sizes exact.
        frame.layout(0, 0, 600, 400);
        SurfaceView video = activity.findViewById(R.id.VV_MAIN);
        activity.setService(ring.service);

        videoSize(ring, 1000, 333);
        ActivityMainFull.sizeVideoView(activity, video);
        assertEquals(600, video.getLayoutParams().width);
        // 600 × 333 / 1000 is 199 in integer division, and rounding down to even gives 198.
        assertEquals(198, video.getLayoutParams().height);

        videoSize(ring, 333, 1000);
        ActivityMainFull.sizeVideoView(activity, video);
        // The tall video fills the 400 height: 400 × 333 / 1000 is 133, which becomes 132 when
        // made even.
        assertEquals(132, video.getLayoutParams().width);
        assertEquals(400, video.getLayoutParams().height);
    }

    @Test
    public void aPinchScalesTheImageAndLettingGoTakesItBack() throws Exception {
        int recno = TestDb.insertAlarm(context, "hour", 7, "minute", 0, "week4", 1, "file_path", picture());
        ActivityMainFull activity = show(new Ring(context, recno, false).screen).get();
        waitFor(activity.progressBar);
        ImageView image = activity.mainImage;
        ViewGroup parent = (ViewGroup) image.getParent();
        int[] at = new int[2];
        image.getLocationOnScreen(at);
        float x = at[0] + image.getWidth() / 2f;
        float y = at[1] + image.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        // The fingers start 80 pixels apart and move to 160, so the pinch doubles the scale to
        // about 2.0.
        activity.dispatchTouchEvent(twoFingers(time, MotionEvent.ACTION_POINTER_DOWN, x, y, 40));
        activity.dispatchTouchEvent(twoFingers(time, MotionEvent.ACTION_MOVE, x, y, 80));
        assertEquals(2.0f, image.getScaleX(), 0.05f);
        // While it is scaled, the image is moved out of its layout parent.
        assertTrue(image.getParent() != parent);

        MotionEvent up = MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0);
        activity.dispatchTouchEvent(up);
        // Two seconds of looper time let the return animation finish, so the scale is back to 1
        // and the image is in its original parent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1.0f, image.getScaleX(), 0.001f);
        assertSame(parent, image.getParent());
    }

    /** The size of the video that the service's player has prepared. */
    static void videoSize(Ring ring, int width, int height) {
        // Writes the shadow player's fields directly, so the player reports this video size.
        ReflectionHelpers.setField(shadowOf(ring.service.mediaPlayer), "videoWidth", width);
        ReflectionHelpers.setField(shadowOf(ring.service.mediaPlayer), "videoHeight", height);
    }

    private static MotionEvent twoFingers(long time, int action, float x, float y, float half) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = x + (i == 0 ? -half : half);
            coords[i].y = y;
        }
        // For ACTION_POINTER_DOWN, the index of the finger going down (1) is shifted into the
        // action, as the platform encodes it.
        int masked = action == MotionEvent.ACTION_POINTER_DOWN ? action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : action;
        // Both pointers lie on the same y, so only the horizontal span changes between events.
        return MotionEvent.obtain(time, time, masked, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void theBannerAreaFollowsTheAdFreeTimeAndTheColourPreference() {
        int recno = TestDb.insertAlarm(context, "hour", 7, "minute", 0, "week4", 1);
        ActivityMainFull shown = show(new Ring(context, recno, false).screen).get();
        // With no ad-free time stored, FL_AD is shown and TV_PR is hidden.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.FL_AD).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.TV_PR).getVisibility());

        // An ad-free time one minute past the clock hides FL_AD, and alarm_color "1" sets the
        // title colour that is checked below.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong("hide_ads_time_millis", now.getTimeInMillis() + 60000).putString("alarm_color", "1").commit();
        ActivityMainFull hidden = show(new Ring(context, recno, false).screen).get();
        assertEquals(View.GONE, hidden.findViewById(R.id.FL_AD).getVisibility());
        assertEquals(0xFFFAFAFA, ((TextView) hidden.findViewById(R.id.TV_TITLE)).getCurrentTextColor());
    }
}
