/*
 * Robolectric tests of Japanese holiday fetching under the "ja" locale. setUp starts a
 * HolidayServer on loopback, points holiday_base_url at it, and seeds T_HOLIDAY with one row last
 * year ("kept") and one this year ("replaced"). The tests open the holiday dialog from the
 * settings, or the alarm edit screen, and press update. They then compare the T_HOLIDAY counts,
 * the toast, the dialog's list and the preference summary with what served() counts in the data
 * file. Steps that start background work on AppExecutors are followed by TestDb.drain so their
 * results reach the main thread.
 */
package net.zaldatec.video_alarm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.database.Cursor;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import app.alarm.handlers.HolidayDialogFragment;
import app.alarm.model.Holiday;
import app.alarm.util.AlarmUtils;
import calendar.HolidayServer;
import database.AlarmDatabase;
import storage.AppExecutors;
import testing.TestDb;

/** The Japanese holidays, fetched from the calendar server's stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ja", instrumentedPackages = {"app.alarm.util"})
public class HolidayTest {
    // Resolved against the working directory of the test run.
    private static final Path DATA = Paths.get("stubs/calendar/holidays.txt");
    // Read when the test instance is built, before any setClock call.
    private final int year = Calendar.getInstance().get(Calendar.YEAR);
    private Application context;
    // A new server on a new free port for each test; tearDown stops it.
    private HolidayServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        TestDb.reset(context);
        server = new HolidayServer(DATA);
        // commit, so the app reads this server's URL on its first fetch.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("holiday_base_url", server.baseUrl()).commit();
        // "kept" sits in a past year that updates must leave alone; "replaced" is this year's only
        // row, which a successful fetch of this year replaces.
        TestDb.insertHoliday(context, year - 1, Calendar.MAY, 3, "kept");
        TestDb.insertHoliday(context, year, Calendar.JUNE, 5, "replaced");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The data file's holidays of one year. */
    private static int served(int year) throws Exception {
        // Counts the lines starting "YYYY-" for the given year; for 2026, only lines beginning
        // "2026-" count, while comment and blank lines never match.
        int count = 0;
        for (String line : Files.readAllLines(DATA, StandardCharsets.UTF_8)) {
            count += line.startsWith(year + "-") ? 1 : 0;
        }
        return count;
    }

    private int stored(int year) {
        try (Cursor cursor = AlarmDatabase.getHelper(context).getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM T_HOLIDAY WHERE year = ?", new String[]{String.valueOf(year)})) {
            // COUNT(*) always yields exactly one row, so the moveToFirst result is not checked.
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Clicks the holiday item, idles so the dialog fragment is added, and drains so its list load
    // finishes; the fragment is then found by tag DIALOG_HOLIDAY.
    private HolidayDialogFragment openDialog(ActivitySetting.SettingsFragment settings) throws Exception {
        settings.findPreference("holiday").performClick();
        idle();
        TestDb.drain();
        return (HolidayDialogFragment) settings.getParentFragmentManager().findFragmentByTag("DIALOG_HOLIDAY");
    }

    // Presses the neutral button, then the positive button of the dialog that is latest after that
    // idle, and drains so the fetch and its main-thread results have run.
    private static void update() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        TestDb.drain();
    }

    // Year headers are the rows with day 0 and are written "#year"; holidays are written as their
    // title.
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Holiday holiday = (Holiday) list.getAdapter().getItem(i);
            rows.add(holiday.day == 0 ? "#" + holiday.year : holiday.title);
        }
        return rows;
    }

    @Test
    public void theSettingsFetchThisAndNextYearIntoTheListAndTheSummary() throws Exception {
        ActivitySetting activity = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        idle();
        ActivitySetting.SettingsFragment settings = (ActivitySetting.SettingsFragment)
                activity.getSupportFragmentManager().findFragmentById(net.zaldatec.video_alarm.R.id.setting);
        Preference holiday = settings.findPreference("holiday");
        assertTrue(holiday.isVisible());
        // The summary lists the years already stored, here last year and this year.
        assertEquals((year - 1) + ", " + year, holiday.getSummary().toString());

        HolidayDialogFragment dialog = openDialog(settings);
        // One header per year, each followed by that year's holidays in order.
        assertEquals(List.of("#" + (year - 1), "kept", "#" + year, "replaced"), rows(dialog.listView));

        update();
        // This year and next year are fetched. Last year keeps its single row, and this year's
        // seeded row is replaced by the served ones.
        int fetched = served(year) + served(year + 1);
        assertEquals(fetched + " holidays were stored", ShadowToast.getTextOfLatestToast());
        assertEquals(served(year), stored(year));
        assertEquals(served(year + 1), stored(year + 1));
        assertEquals(1, stored(year - 1));
        List<String> rows = rows(dialog.listView);
        // The fetched holidays, plus "kept", plus three headers: fetched + 4. The header of next
        // year sits after #(year-1), "kept", #year and this year's rows, at index 3 +
        // served(year).
        assertEquals(fetched + 4, rows.size());
        assertEquals("#" + year, rows.get(2));
        assertEquals("#" + (year + 1), rows.get(3 + served(year)));

        // Closing the dialog and idling refreshes the summary to all three stored years.
        dialog.getDialog().cancel();
        idle();
        assertEquals((year - 1) + ", " + year + ", " + (year + 1), holiday.getSummary().toString());
    }

    @Test
    public void aFailedFetchToastsTheErrorAndKeepsTheOldRows() throws Exception {
        ActivitySetting activity = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        idle();
        ActivitySetting.SettingsFragment settings = (ActivitySetting.SettingsFragment)
                activity.getSupportFragmentManager().findFragmentById(net.zaldatec.video_alarm.R.id.setting);
        HolidayDialogFragment dialog = openDialog(settings);
        // With the server stopped the fetch fails. The toast reports it, and this year's single
        // seeded row and the list stay as they were.
        server.stop();
        update();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The holidays could not be fetched"));
        assertEquals(1, stored(year));
        assertEquals(List.of("#" + (year - 1), "kept", "#" + year, "replaced"), rows(dialog.listView));
    }

    @Test
    public void theEditScreenFetchesMissingYearsAndAlarmsSkipTheFetchedHolidays() throws Exception {
        // A task waiting on this latch occupies the background executor, so the edit screen's
        // fetch stays queued and its progress dialog can be seen.
        CountDownLatch busy = new CountDownLatch(1);
        AppExecutors.Executors.instance.background.execute(() -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        ActivityAlarmEdit edit = Robolectric.buildActivity(ActivityAlarmEdit.class,
                new Intent(context, ActivityAlarmEdit.class).putExtra("recno", 0)).setup().get();
        idle();
        assertTrue(edit.getSupportFragmentManager().findFragmentByTag("DIALOG_PROGRESS_WAIT") != null);
        // Releasing the latch lets the fetch run; after the drain the progress dialog is gone and
        // next year's holidays are stored.
        busy.countDown();
        TestDb.drain();
        assertTrue(edit.getSupportFragmentManager().findFragmentByTag("DIALOG_PROGRESS_WAIT") == null);
        assertEquals(served(year + 1), stored(year + 1));
        assertEquals((served(year) + served(year + 1)) + " holidays were stored", ShadowToast.getTextOfLatestToast());

        // Clock at noon on 31 December of this year; a 09:00 alarm on every weekday next falls on
        // 1 January.
        TestDb.setClock(year, Calendar.DECEMBER, 31, 12, 0);
        int[] everyDay = {1, 1, 1, 1, 1, 1, 1};
        Calendar skipping = AlarmUtils.nextAlarmTime(context, everyDay, true, 9, 0);
        // With holiday skipping on, the alarm moves past 1 January to the 2nd; with it off it
        // stays on the 1st.
        assertEquals(2, skipping.get(Calendar.DAY_OF_MONTH));
        assertEquals(1, AlarmUtils.nextAlarmTime(context, everyDay, false, 9, 0).get(Calendar.DAY_OF_MONTH));
    }
}
