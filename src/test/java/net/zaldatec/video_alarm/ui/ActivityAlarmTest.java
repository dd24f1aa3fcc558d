/*
 * Exercises the alarm list screen against a test database that each test resets and fills through
 * TestDb. A test inserts alarms, builds ActivityAlarm, and acts on it the way a user would:
 * tapping buttons, choosing items in list dialogs, toggling row switches and returning results
 * from the edit screen. It then checks the adapter's alarms, the stored columns, the saved sort
 * preference, and the alarms held by the shadow alarm manager. TestDb.drain() follows every step
 * that reloads or changes alarms, before anything is asserted.
 */
package net.zaldatec.video_alarm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.alarm.util.AlarmUtils;
import model.AlarmData;
import net.zaldatec.video_alarm.R;
import net.zaldatec.video_alarm.service.ServiceAlarm;
import testing.TestDb;

/** The alarm list. */
@RunWith(RobolectricTestRunner.class)
public class ActivityAlarmTest {
    private Application context;
    /**
     * Shadow of the system alarm manager, so tests can count the alarms that the list's actions
     * leave scheduled.
     */
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        TestDb.reset(context);
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // Stored as true before any activity is built; commit() writes it synchronously, so the
        // value is already there when the activity reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("agree_permissions_storage", true).commit();
    }

    private ActivityAlarm open() throws Exception {
        // setup() takes the activity through create, start and resume; the drain after it lets the
        // first load of alarms finish before callers read the adapter.
        ActivityAlarm activity = Robolectric.buildActivity(ActivityAlarm.class).setup().get();
        TestDb.drain();
        return activity;
    }

    /**
     * Titles in adapter order, which is the order the rows are shown in.
     */
    private static List<String> titles(ActivityAlarm activity) {
        List<String> titles = new ArrayList<>();
        for (AlarmData alarm : activity.adapter.alarms) {
            titles.add(alarm.title);
        }
        return titles;
    }

    private static AlertDialog latestDialog() {
        // Idling the main looper runs any posted work first, so a dialog that is opened that way
        // exists before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks an item of the latest list dialog, as a tap on it does. */
    private static void pick(int index) throws Exception {
        ListView list = latestDialog().getListView();
        // A null view is enough here, because the dialog's item click only needs the position and
        // id.
        list.performItemClick(null, index, index);
        TestDb.drain();
    }

    private View row(ActivityAlarm activity, int position) {
        return activity.adapter.getView(position, null, activity.listView);
    }

    @Test
    public void theListShowsSortsTogglesAndOpensTheMenuOfItsAlarms() throws Exception {
        // The recno is kept so the test can read this alarm's columns back after the list changes
        // it.
        int work = TestDb.insertAlarm(context, "title", "Work", "hour", 9, "minute", 0, "week2", 1, "week3", 1);
        TestDb.insertAlarm(context, "title", "Early", "hour", 6, "minute", 0);
        ActivityAlarm activity = open();
        // With no stored sort, the alarms come back in insertion order.
        assertEquals(List.of("Work", "Early"), titles(activity));
        View first = row(activity, 0);
        assertEquals("Work", ((TextView) first.findViewById(R.id.TV_TITLE)).getText().toString());
        TypedValue background = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        // Alpha is masked off on both sides, so the check is that the title's RGB differs from the
        // theme background and the text stays visible.
        assertNotEquals(background.data & 0xFFFFFF, ((TextView) first.findViewById(R.id.TV_TITLE)).getCurrentTextColor() & 0xFFFFFF);
        assertEquals(AlarmUtils.formatTime(9, 0), ((TextView) first.findViewById(R.id.TV_TIME)).getText().toString());
        // The week2 and week3 flags of this alarm show as "Mon Tue".
        assertEquals("Mon Tue", ((TextView) first.findViewById(R.id.TV_WEEK)).getText().toString());
        assertTrue(((Switch) first.findViewById(R.id.switch_enable)).isChecked());

        activity.findViewById(R.id.B_SORT).performClick();
        // Item 1 of the sort dialog is stored as alarmSort 1 and orders by time, so Early at 6:00
        // moves ahead of Work at 9:00.
        pick(1);
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(context).getInt("alarmSort", 0));
        assertEquals(List.of("Early", "Work"), titles(activity));

        // After the re-sort, Work is the row at position 1.
        Switch enable = row(activity, 1).findViewById(R.id.switch_enable);
        // A touch down is sent before each setChecked, so that the change arrives the way it does
        // after a tap.
        enable.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        enable.setChecked(false);
        assertEquals(0, TestDb.column(context, work, "enable"));
        enable.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        enable.setChecked(true);
        assertEquals(1, TestDb.column(context, work, "enable"));
        // Turning Work back on leaves exactly one alarm scheduled.
        assertEquals(1, alarms.getScheduledAlarms().size());

        row(activity, 1).findViewById(R.id.switch_skip).performClick();
        assertEquals(1, TestDb.column(context, work, "skip"));

        // A row tap opens a four-item menu; item 0 starts the edit screen with the alarm's recno.
        activity.listView.performItemClick(row(activity, 1), 1, 1);
        AlertDialog menu = latestDialog();
        assertEquals(4, menu.getListView().getAdapter().getCount());
        pick(0);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityAlarmEdit.class.getName(), edit.getComponent().getClassName());
        assertEquals(work, edit.getIntExtra("recno", -1));

        activity.findViewById(R.id.B_SETTING).performClick();
        assertEquals(ActivitySetting.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theStoredSortOrdersByRecnoByTimeOrByTitle() throws Exception {
        TestDb.insertAlarm(context, "title", "Cat", "hour", 10, "minute", 0);
        TestDb.insertAlarm(context, "title", "Zebra", "hour", 8, "minute", 0);
        TestDb.insertAlarm(context, "title", "Ant", "hour", 8, "minute", 0);
        ActivityAlarm activity = open();
        assertEquals(List.of("Cat", "Zebra", "Ant"), titles(activity));
        // The sort is changed through the activity's own preferences, and loadAlarms(null) then
        // queries again with it.
        activity.preferences.preferences.edit().putInt("alarmSort", 1).commit();
        activity.loadAlarms(null);
        TestDb.drain();
        // Zebra and Ant share 8:00 and keep their insertion order, ahead of Cat at 10:00.
        assertEquals(List.of("Zebra", "Ant", "Cat"), titles(activity));
        activity.preferences.preferences.edit().putInt("alarmSort", 2).commit();
        activity.loadAlarms(null);
        TestDb.drain();
        assertEquals(List.of("Ant", "Cat", "Zebra"), titles(activity));
    }

    @Test
    public void theEditResultIsAppendedForANewAlarmAndReplacesAnEditedOne() throws Exception {
        TestDb.insertAlarm(context, "title", "Old");
        ActivityAlarm activity = open();

        activity.findViewById(R.id.B_ADD).performClick();
        Intent add = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Adding passes recno 0, and loadAlarm(context, 0) yields the unsaved alarm returned as
        // the result.
        assertEquals(0, add.getIntExtra("recno", -1));
        AlarmData added = AlarmUtils.loadAlarm(context, 0);
        added.title = "New";
        // An OK result carrying the alarm under "dataAlarm" is appended, because it was started
        // for recno 0.
        shadowOf(activity).receiveResult(add, Activity.RESULT_OK, new Intent().putExtra("dataAlarm", added));
        assertEquals(List.of("Old", "New"), titles(activity));

        activity.listView.performItemClick(row(activity, 0), 0, 0);
        pick(0);
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        AlarmData edited = AlarmUtils.loadAlarm(context, edit.getIntExtra("recno", -1));
        edited.title = "Renamed";
        // A result for an existing recno replaces that row in place rather than appending a new
        // one.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("dataAlarm", edited));
        assertEquals(List.of("Renamed", "New"), titles(activity));

        activity.findViewById(R.id.B_ADD).performClick();
        // A cancelled result leaves the list unchanged, still at two rows.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, new Intent());
        assertEquals(2, activity.adapter.getCount());
    }

    @Test
    public void theMenuCopiesDeletesAndTestsAnAlarm() throws Exception {
        int recno = TestDb.insertAlarm(context, "title", "Gym", "week2", 1);
        ActivityAlarm activity = open();
        activity.listView.performItemClick(row(activity, 0), 0, 0);
        // Menu item 1 copies the alarm: the copy gets " - copy" added to its title, is appended,
        // and is disabled both in the adapter and in the table.
        pick(1);
        assertEquals(List.of("Gym", "Gym - copy"), titles(activity));
        AlarmData copy = activity.adapter.getItem(1);
        assertEquals(0, copy.enable);
        assertEquals("Gym - copy", AlarmUtils.loadAlarm(context, copy.recno).title);
        assertEquals(0, TestDb.column(context, copy.recno, "enable"));

        activity.listView.performItemClick(row(activity, 0), 0, 0);
        pick(3);
        // Menu item 3 starts ServiceAlarm with test set and the alarm's recno.
        Intent test = shadowOf(context).getNextStartedService();
        assertEquals(ServiceAlarm.class.getName(), test.getComponent().getClassName());
        assertTrue(test.getBooleanExtra("test", false));
        assertEquals(recno, test.getIntExtra("recno", -1));

        // Scheduling first gives the delete a pending alarm that it must cancel.
        AlarmUtils.rescheduleAllAlarms(context);
        activity.listView.performItemClick(row(activity, 0), 0, 0);
        pick(2);
        AlertDialog confirm = latestDialog();
        // Item 2 only opens a confirmation, and the delete runs on its positive button.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Gym - copy"), titles(activity));
        // The deleted row is still readable, with enable at -100, and nothing is left scheduled.
        assertEquals(-100, TestDb.column(context, recno, "enable"));
        assertEquals(0, alarms.getScheduledAlarms().size());
    }
}
