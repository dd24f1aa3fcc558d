/*
 * Robolectric tests of ActivityMain, the dialog-style ringing screen. Each ringing test inserts an
 * alarm row through TestDb and lets Ring start ServiceAlarm and capture the screen intent it
 * launched. It then builds ActivityMain from that intent and drives its buttons or its video
 * surface. setUp resets the database, allows overlay drawing and chooses alarm_screen "1" before
 * any Ring is made. show runs the activity through its lifecycle and idles the main looper, so
 * work the screen posts has run before the asserts.
 */
package net.zaldatec.video_alarm.ui;

import static org.junit.Assert.assertEquals;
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
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;

import app.alarm.util.AlarmUtils;
import net.zaldatec.video_alarm.R;
import testing.Ring;
import testing.TestDb;

/** The dialog-style ringing screen (preference alarm_screen "1"). */
@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {
    private Application context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Drops the app's cached database helper so this test gets a fresh database, and registers
        // the default alarm sound with the media player shadow as a 60-second clip.
        TestDb.reset(context);
        // Overlay drawing is allowed before any Ring is made; ActivitySettingTest does the same
        // before checking which screen the service started.
        ShadowSettings.setCanDrawOverlays(true);
        // commit writes synchronously, so the screen choice is stored before the first Ring reads
        // the preferences.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("alarm_screen", "1").commit();
    }

    /**
     * setup() takes the activity through create, start, resume and visible; the idle then runs the
     * main-thread work those steps posted.
     */
    private ActivityMain show(Intent screen) {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class, screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Writes a 30×40 PNG into the cache directory and returns its file URI as a string, so an
     * alarm's file_path points at a real image the screen can decode.
     */
    private String picture() throws Exception {
        File file = new File(context.getCacheDir(), "lake.png");
        Bitmap bitmap = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file).toString();
    }

    @Test
    public void anImageAlarmShowsItsPictureAndSnoozesOrStopsThroughTheService() throws Exception {
        int recno = TestDb.insertAlarm(context, "title", "Nap", "hour", 14, "minute", 5, "week4", 1, "file_path", picture());
        Ring ring = new Ring(context, recno, false);
        // With alarm_screen "1" the service started this dialog-style screen rather than another
        // one.
        assertEquals(ActivityMain.class.getName(), ring.screen.getComponent().getClassName());
        ActivityMain activity = show(ring.screen);
        // The title view holds the alarm title and the formatted alarm time on two lines; for
        // 14:05 that is "Nap", a newline, then AlarmUtils.formatTime(14, 5).
        assertEquals("Nap\n" + AlarmUtils.formatTime(14, 5), ((TextView) activity.findViewById(R.id.TV_TITLE)).getText().toString());
        // The picture loads off the main thread. The loop polls up to 100 times at 50 ms, at most
        // about 5 s, while the progress bar is visible, and idles the looper each round so the
        // decoded result can be applied.
        for (int i = 0; i < 100 && activity.progressBar.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.imageView.getDrawable() instanceof BitmapDrawable);
        // The screen's binding resolved to the very instance that Ring registered with
        // setComponentNameAndServiceForBindService.
        assertSame(ring.service, activity.alarmService);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.TV_PR).getVisibility());

        // Snooze writes snooze_state -1 to the row, finishes the screen and stops the service. A
        // missing row would make TestDb.column return -100 instead.
        activity.findViewById(R.id.B_SNOOZE).performClick();
        assertEquals(-1, TestDb.column(context, recno, "snooze_state"));
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(ring.service).isStoppedBySelf());

        // A second ring of the same row gets a fresh service instance; Stop finishes its screen
        // and leaves that service without a media player.
        Ring again = new Ring(context, recno, false);
        ActivityMain stopped = show(again.screen);
        stopped.findViewById(R.id.B_STOP).performClick();
        assertTrue(stopped.isFinishing());
        assertNull(again.service.mediaPlayer);
    }

    @Test
    public void withoutABoundServiceSnoozeAndStopStillClose() {
        int recno = TestDb.insertAlarm(context, "hour", 7, "minute", 0, "week4", 1, "mode", 2, "file_path", TestDb.SOUND);
        Ring ring = new Ring(context, recno, false);
        // Right after show this screen holds no service, so both clicks take the path with no
        // service to call.
        ActivityMain snooze = show(ring.screen);
        assertNull(snooze.alarmService);
        snooze.findViewById(R.id.B_SNOOZE).performClick();
        assertTrue(snooze.isFinishing());
        // The same intent is reused for a second screen instance to check the Stop button on its
        // own.
        ActivityMain stop = show(ring.screen);
        stop.findViewById(R.id.B_STOP).performClick();
        assertTrue(stop.isFinishing());
        // Neither click reached the service, so its player is still playing.
        assertTrue(ring.service.mediaPlayer.isPlaying());
    }

    @Test
    public void aSnoozeRingIsTitledSoAndAVideoGetsTheSurfaceOnceItExists() {
        int recno = TestDb.insertAlarm(context, "title", "Late", "hour", 7, "minute", 0, "week4", 1, "mode", 2, "file_path", TestDb.SOUND);
        Ring ring = new Ring(context, recno, false);
        // Sets the 640×480 video size that this ring's service reports to the screen.
        ActivityMainFullTest.videoSize(ring, 640, 480);
        // The "snooze" extra makes the title end with " (Snooze)".
        ActivityMain activity = show(ring.screen.putExtra("snooze", true));
        assertTrue(((TextView) activity.findViewById(R.id.TV_TITLE)).getText().toString().endsWith(" (Snooze)"));
        SurfaceView video = activity.findViewById(R.id.VV_MAIN);
        assertEquals(View.VISIBLE, video.getVisibility());
        // The fake holder never creates a surface by itself, so the test calls surfaceCreated on
        // each registered callback by hand.
        SurfaceHolder holder = shadowOf(video).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : shadowOf(video).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Once the surface exists and the looper has idled, the screen holds both the service and
        // the exact holder it was handed.
        assertSame(ring.service, activity.alarmService);
        assertSame(holder, activity.surfaceHolder);
    }

    @Test
    public void setVideoViewSizeFitsAWideAndATallVideoInsideTheFrameWithEvenSides() {
        int recno = TestDb.insertAlarm(context, "hour", 7, "minute", 0, "week4", 1, "mode", 2, "file_path", TestDb.SOUND);
        Ring ring = new Ring(context, recno, false);
        ActivityMain activity = show(ring.screen);
        // Set directly, because setVideoViewSize reads the video size through the screen's
        // alarmService.
        activity.alarmService = ring.service;
        // Robolectric does not measure views, so the frame is laid out by hand at 500×300 to give
        // setVideoViewSize a frame size.
        activity.findViewById(R.id.FL_MAIN).layout(0, 0, 500, 300);
        SurfaceView video = activity.findViewById(R.id.VV_MAIN);

        // Wide case: the width fills 500, and 900 × 500 / 1600 = 281.25 is stored as the even
        // height 280.
        ActivityMainFullTest.videoSize(ring, 1600, 900);
        ActivityMain.setVideoViewSize(activity, video);
        assertEquals(500, video.getLayoutParams().width);
        assertEquals(280, video.getLayoutParams().height);

        // Tall case: the height fills 300, and 900 × 300 / 1600 = 168.75 is stored as the even
        // width 168.
        ActivityMainFullTest.videoSize(ring, 900, 1600);
        ActivityMain.setVideoViewSize(activity, video);
        assertEquals(168, video.getLayoutParams().width);
        assertEquals(300, video.getLayoutParams().height);
    }

    @Test
    public void withoutAnAlarmTheScreenClosesAtOnce() {
        // An intent with no alarm extras makes the screen finish during setup itself.
        assertTrue(Robolectric.buildActivity(ActivityMain.class, new Intent(context, ActivityMain.class)).setup().get().isFinishing());
    }
}
