package net.zaldatec.video_alarm.receiver;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import net.zaldatec.video_alarm.service.ServiceAlarm;
import testing.TestDb;

/** J10: dismissing the alarm's notification stops the ringing alarm. */
@RunWith(RobolectricTestRunner.class)
public class ReceiverDismissedTest {
    @Test
    public void dismissingTheNotificationStopsTheAlarm() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        TestDb.reset(context);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse("content://media/internal/audio/media/7")),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        int recno = TestDb.insertAlarm(context, "week4", 1);
        ServiceAlarm.startAlarm(context, recno, true, false);
        Intent started = shadowOf(context).getNextStartedService();
        ServiceAlarm service = Robolectric.buildService(ServiceAlarm.class, started).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();

        notification.deleteIntent.send();
        TestDb.drain();

        assertNull(service.mediaPlayer);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
