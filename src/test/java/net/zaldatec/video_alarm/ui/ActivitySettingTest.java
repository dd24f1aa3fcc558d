/*
 * Robolectric tests of the settings screen ActivitySetting and its SettingsFragment. They check
 * that choices made through the preferences take effect where the ringing service reads them, and
 * that the overlay switch follows the system setting on each resume. They also check the holiday
 * item's visibility, the up arrow, and the rewarded-ad flow that hides ads. @Config instruments
 * app.alarm.util so that the clock TestDb.setClock sets also reaches AlarmUtils. open runs a
 * controller through setup, idles, and returns the fragment hosted in R.id.setting.
 */
package net.zaldatec.video_alarm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import app.alarm.util.AlarmUtils;
import testing.Ring;
import testing.TestDb;

/** The settings. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.alarm.util"})
public class ActivitySettingTest {
    private Application context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        TestDb.reset(context);
    }

    // The fragment exists only after setup and the idle, so findFragmentById must come after both.
    private ActivitySetting.SettingsFragment open(ActivityController<ActivitySetting> controller) {
        controller.setup();
        shadowOf(Looper.getMainLooper()).idle();
        return (ActivitySetting.SettingsFragment) controller.get().getSupportFragmentManager().findFragmentById(net.zaldatec.video_alarm.R.id.setting);
    }

    @Test
    public void eachChoiceIsStoredAndReadByItsUser() {
        ActivitySetting.SettingsFragment settings = open(Robolectric.buildActivity(ActivitySetting.class));
        ((ListPreference) settings.findPreference("audio_stream")).setValue("1");
        ((ListPreference) settings.findPreference("alarm_screen")).setValue("1");
        ((ListPreference) settings.findPreference("autoStop")).setValue("10");
        // Setting a ListPreference's value writes it at once to the default shared preferences.
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(context).getString("audio_stream", null));

        // Clock at 06:00 UTC on 9 December 2026; the ring starts at that moment.
        TestDb.setClock(2026, Calendar.DECEMBER, 9, 6, 0);
        int recno = TestDb.insertAlarm(context, "week4", 1);
        ShadowSettings.setCanDrawOverlays(true);
        Ring ring = new Ring(context, recno, false);
        // audio_stream "1" makes the service play on the music stream.
        assertEquals(AudioManager.STREAM_MUSIC, ring.service.streamType);
        assertEquals(ActivityMain.class.getName(), ring.screen.getComponent().getClassName());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // The largest trigger time among the scheduled alarms is taken as the auto-stop. With
        // autoStop "10" and the 06:00 clock it must be 06:10 on 9 December, within 1000 ms.
        long autoStop = 0;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            autoStop = Math.max(autoStop, alarm.getTriggerAtMs());
        }
        assertEquals(TestDb.at(9, 6, 10), autoStop, 1000);
    }

    @Test
    public void theOverlaySwitchOpensTheSystemScreenAndShowsTheRealStateOnResume() {
        ActivityController<ActivitySetting> controller = Robolectric.buildActivity(ActivitySetting.class);
        ActivitySetting.SettingsFragment settings = open(controller);
        SwitchPreferenceCompat overlay = settings.findPreference("can_draw_overlays");
        // Robolectric reports no overlay permission by default, so the switch starts unchecked.
        assertFalse(overlay.isChecked());
        // Clicking opens the system overlay-permission screen for this package, "package:" plus
        // the package name, instead of flipping the switch.
        overlay.performClick();
        Intent system = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, system.getAction());
        assertEquals("package:" + context.getPackageName(), system.getDataString());

        // The switch follows the real permission on each resume: unchecked while the setting is
        // false, checked once it turns true.
        ShadowSettings.setCanDrawOverlays(false);
        controller.pause().resume();
        assertFalse(overlay.isChecked());
        ShadowSettings.setCanDrawOverlays(true);
        controller.pause().resume();
        assertTrue(overlay.isChecked());
    }

    @Test
    public void theHolidayItemIsHiddenOutsideJapaneseAndTheUpArrowCloses() {
        ActivityController<ActivitySetting> controller = Robolectric.buildActivity(ActivitySetting.class);
        ActivitySetting.SettingsFragment settings = open(controller);
        // Outside the Japanese locale the holiday item is hidden; HolidayTest runs under "ja" and
        // sees it.
        assertFalse(settings.findPreference("holiday").isVisible());
        MenuItem up = new RoboMenuItem(android.R.id.home);
        // The up arrow, android.R.id.home, finishes the activity.
        controller.get().onOptionsItemSelected(up);
        assertTrue(controller.get().isFinishing());
    }

    // Clicks hide_ads, accepts the offer dialog with its positive button, then closes the ad with
    // or without the reward earned.
    private void watch(ActivitySetting.SettingsFragment settings, boolean earned) {
        // The ad is read before the click, and close is then called on that same object.
        RewardedAd ad = settings.rewardedAd;
        settings.findPreference("hide_ads").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ad.close(earned);
    }

    @Test
    public void onlyAnEarnedRewardHidesTheAdsForThreeDaysAndShowsTheDate() {
        // Fixes the clock for the classes in app.alarm.util before the screen opens.
        TestDb.setClock(2026, Calendar.DECEMBER, 9, 6, 0);
        ActivitySetting.SettingsFragment settings = open(Robolectric.buildActivity(ActivitySetting.class));
        Preference hideAds = settings.findPreference("hide_ads");
        // No summary is shown while ads are not hidden.
        assertNull(hideAds.getSummary());

        // An ad closed without the reward stores no time (the 0 default comes back) and leaves the
        // summary empty.
        watch(settings, false);
        assertEquals(0L, PreferenceManager.getDefaultSharedPreferences(context).getLong("hide_ads_time_millis", 0L));
        assertNull(hideAds.getSummary());

        // An earned reward stores a time at least three days past the moment just before watching,
        // and the summary starts with "Until ".
        long before = System.currentTimeMillis();
        watch(settings, true);
        long hidden = PreferenceManager.getDefaultSharedPreferences(context).getLong("hide_ads_time_millis", 0L);
        assertTrue(hidden >= before + TimeUnit.DAYS.toMillis(3));
        assertTrue(hideAds.getSummary().toString().startsWith("Until "));

        // Resetting ShadowDialog means any dialog the next click shows would be the latest one, so
        // a null result proves no offer opened while ads are hidden.
        ShadowDialog.reset();
        hideAds.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(AlarmUtils.canShowAds(context));
    }
}
