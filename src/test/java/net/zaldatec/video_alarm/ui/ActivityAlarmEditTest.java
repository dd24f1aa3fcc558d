/*
 * Drives ActivityAlarmEdit through its rows, dialogs and pickers and checks what OK writes to the
 * database and returns to the caller. A recno of 0 opens a new alarm and any other recno loads
 * that row. List dialogs are answered by item index, and pickers by sending an activity result to
 * the last picker started. The TestDocuments content provider supplies the document URIs that the
 * picker answers carry.
 */
package net.zaldatec.video_alarm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.alarm.util.AlarmUtils;
import model.AlarmData;
import net.zaldatec.video_alarm.R;
import testing.TestDb;
import testing.TestDocuments;

/** Editing an alarm and saving it. */
@RunWith(RobolectricTestRunner.class)
public class ActivityAlarmEditTest {
    private Application context;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        TestDb.reset(context);
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // Registered under TestDocuments.AUTHORITY so URIs from TestDocuments.uri point at a
        // provider that exists in the test.
        Robolectric.setupContentProvider(TestDocuments.class, TestDocuments.AUTHORITY);
    }

    private ActivityController<ActivityAlarmEdit> open(int recno) {
        // The recno extra picks the row; 0 gives a new alarm, shown by its default title Alarm 1.
        return Robolectric.buildActivity(ActivityAlarmEdit.class,
                new Intent(context, ActivityAlarmEdit.class).putExtra("recno", recno)).setup();
    }

    private static Dialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The index is passed as both position and id, the way a tap on a list item arrives.
     */
    private static void pick(int index) {
        ((AlertDialog) latestDialog()).getListView().performItemClick(null, index, index);
        idle();
    }

    private static void press(int button) {
        ((AlertDialog) latestDialog()).getButton(button).performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Answers the picker that the screen started last. */
    private static void answer(ActivityAlarmEdit activity, Intent data) {
        // Takes the latest started picker and answers it with RESULT_OK, so the data reaches the
        // launcher that started it.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, data);
        idle();
    }

    private static void setTitle(ActivityAlarmEdit activity, String title) {
        activity.findViewById(R.id.ll_title).performClick();
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.ET_VALUE)).setText(title);
        // The positive button applies the title; a refused title leaves the dialog open, as the
        // blank-title test checks.
        press(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void aNewAlarmIsEditedRowByRowAndSavedThroughOk() throws Exception {
        ActivityAlarmEdit activity = open(0).get();
        // A new alarm with no saved rows is titled Alarm 1 and has no weekdays, shown as Once.
        assertEquals("Alarm 1", text(activity, R.id.tv_title_summary));
        assertEquals("Once", text(activity, R.id.tv_week_summary));
        // ads are not hidden on a fresh install, so the banner is there
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.fl_ad)).getChildCount());

        setTitle(activity, "Gym");
        assertEquals("Gym", text(activity, R.id.tv_title_summary));

        activity.findViewById(R.id.ll_time).performClick();
        TimePickerDialog time = (TimePickerDialog) latestDialog();
        // Sets 6:15 before OK; the summary is compared with AlarmUtils.formatTime so the test
        // follows the app's own format.
        time.updateTime(6, 15);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(AlarmUtils.formatTime(6, 15), text(activity, R.id.tv_time_summary));

        activity.findViewById(R.id.ll_week).performClick();
        // List indexes map one up to week columns: index 1 sets week2 and index 5 sets week6,
        // shown as Mon Fri and saved as week2 = 1 and week6 = 1.
        pick(1);
        pick(5);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Mon Fri", text(activity, R.id.tv_week_summary));

        activity.findViewById(R.id.ll_mode).performClick();
        // Mode 0 opens a picker at once; answering it with sunrise.jpg fills the file row.
        pick(0);
        answer(activity, new Intent().setData(TestDocuments.uri("sunrise.jpg")));
        assertEquals("sunrise.jpg", text(activity, R.id.tv_file_summary));

        activity.findViewById(R.id.ll_snooze_interval).performClick();
        // Index 4 shows 15 minutes and is saved as snoozeInterval 4, the index ServiceAlarmTest
        // maps to 15 minutes.
        pick(4);
        assertEquals("15 minutes", text(activity, R.id.tv_snooze_interval_summary));
        activity.findViewById(R.id.ll_snooze_cnt).performClick();
        // Count index 2 shows 3, one above the stored snoozeCnt of 2.
        pick(2);
        assertEquals("3", text(activity, R.id.tv_snooze_cnt_summary));
        activity.findViewById(R.id.ll_manner).performClick();
        pick(0);
        assertEquals("Obey silent mode", text(activity, R.id.tv_manner_summary));

        activity.findViewById(R.id.B_OK).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The row is read back by the recno in the result, so the check covers the database write
        // and not just the alarm held in memory.
        AlarmData result = shadowOf(activity).getResultIntent().getParcelableExtra("dataAlarm");
        AlarmData saved = AlarmUtils.loadAlarm(context, result.recno);
        assertEquals("Gym", saved.title);
        assertEquals(6, saved.hour);
        assertEquals(15, saved.minute);
        assertEquals(1, saved.week2);
        assertEquals(1, saved.week6);
        assertEquals(TestDocuments.uri("sunrise.jpg").toString(), saved.filePath);
        assertEquals(4, saved.snoozeInterval);
        assertEquals(2, saved.snoozeCnt);
        assertEquals(0, saved.manner);
        // Saving also schedules the alarm, one entry on the shadow AlarmManager.
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void okRefusesAMissingFileOrFolderAndSavesNothing() {
        ActivityAlarmEdit activity = open(0).get();
        // A new alarm has no file yet, so OK shows msg_not_file and the screen stays.
        activity.findViewById(R.id.B_OK).performClick();
        assertEquals(context.getString(R.string.msg_not_file), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // mode 4 is checked for a folder instead and shows msg_not_folder.
        activity.alarm.mode = 4;
        activity.findViewById(R.id.B_OK).performClick();
        assertEquals(context.getString(R.string.msg_not_folder), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Loading recno 0 still gives the default title, so neither refused OK saved a row.
        assertEquals("Alarm 1", AlarmUtils.loadAlarm(context, 0).title);
    }

    @Test
    public void okUpdatesASavedAlarmInPlace() {
        int recno = TestDb.insertAlarm(context, "title", "Old", "mode", 1, "week3", 1);
        ActivityAlarmEdit activity = open(recno).get();
        assertEquals("Old", text(activity, R.id.tv_title_summary));
        setTitle(activity, "New");
        activity.findViewById(R.id.B_OK).performClick();
        AlarmData result = shadowOf(activity).getResultIntent().getParcelableExtra("dataAlarm");
        assertEquals(recno, result.recno);
        assertEquals("New", AlarmUtils.loadAlarm(context, recno).title);
        // With one row saved, a new alarm is expected to default to Alarm 2, and the update added
        // no row.
        assertEquals("Alarm 2", AlarmUtils.loadAlarm(context, 0).title);
    }

    @Test
    public void backClosesAtOnceWithoutAChangeAndAsksAfterOne() {
        int recno = TestDb.insertAlarm(context, "mode", 1);
        ActivityAlarmEdit unchanged = open(recno).get();
        unchanged.findViewById(R.id.B_CANCEL).performClick();
        assertTrue(unchanged.isFinishing());

        ActivityAlarmEdit changed = open(recno).get();
        // Toggling the vibrator counts as a change, so back asks with msg_close instead of
        // closing, and the positive button then finishes with RESULT_CANCELED.
        changed.findViewById(R.id.cb_vibrator).performClick();
        changed.onBackPressed();
        assertFalse(changed.isFinishing());
        assertEquals(context.getString(R.string.msg_close),
                ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(changed.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(changed).getResultCode());
    }

    @Test
    public void anEmptyTitleIsRefusedAndTheDialogStays() {
        ActivityAlarmEdit activity = open(0).get();
        // Spaces alone count as blank: the toast appears, the dialog stays and the title keeps its
        // default.
        setTitle(activity, "  ");
        assertEquals("Title is blank", ShadowToast.getTextOfLatestToast());
        assertTrue(latestDialog().isShowing());
        assertEquals("Alarm 1", activity.alarm.title);
    }

    @Test
    public void changingTheModeClearsTheFileAndOpensThePickerItNeeds() {
        int recno = TestDb.insertAlarm(context, "mode", 0, "file_path", TestDocuments.uri("old.jpg").toString());
        ActivityAlarmEdit activity = open(recno).get();
        assertEquals("old.jpg", text(activity, R.id.tv_file_summary));
        activity.findViewById(R.id.ll_mode).performClick();
        pick(2);
        assertEquals("", activity.alarm.filePath);
        assertEquals(context.getString(R.string.msg_tap_here), text(activity, R.id.tv_file_summary));
        assertEquals(View.GONE, activity.findViewById(R.id.iv_thumbnail).getVisibility());
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("video/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        activity.findViewById(R.id.ll_mode).performClick();
        // Index 5 opens a document tree request and hides the file row.
        pick(5);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_file).getVisibility());
    }

    @Test
    public void eachPickerResultReachesItsField() {
        int recno = TestDb.insertAlarm(context, "mode", 2);
        ActivityAlarmEdit activity = open(recno).get();
        // In mode 2 one file is picked: its URI is stored in filePath and its name shown.
        activity.findViewById(R.id.ll_file).performClick();
        answer(activity, new Intent().setData(TestDocuments.uri("clip.mp4")));
        assertEquals(TestDocuments.uri("clip.mp4").toString(), activity.alarm.filePath);
        assertEquals("clip.mp4", text(activity, R.id.tv_file_summary));

        // For mode 5 the folder result comes through snoozePickerLauncher, launched directly; the
        // tree URI goes into keyword and the part after the colon, Movies, into videoTitle.
        activity.alarm.mode = 5;
        activity.snoozePickerLauncher.launch(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE));
        Uri folder = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AMovies");
        answer(activity, new Intent().setData(folder));
        assertEquals(folder.toString(), activity.alarm.keyword);
        assertEquals("Movies", activity.alarm.videoTitle);
        assertEquals("Video folder (Movies)", text(activity, R.id.tv_mode_summary));

        activity.alarm.mode = 0;
        activity.updateModeSummary();
        activity.findViewById(R.id.ll_sound).performClick();
        // Sound index 1 takes a file and sets keywordOrderby 1, index 2 takes a folder and sets 2,
        // and index 0 is the ringtone picker, where a null picked URI sets 0 and the silent
        // summary.
        pick(1);
        answer(activity, new Intent().setData(TestDocuments.uri("bell.mp3")));
        assertEquals(1, activity.alarm.keywordOrderby);
        assertEquals("bell.mp3", text(activity, R.id.tv_sound_summary));

        activity.findViewById(R.id.ll_sound).performClick();
        pick(2);
        Uri sounds = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ASounds");
        answer(activity, new Intent().setData(sounds));
        assertEquals(2, activity.alarm.keywordOrderby);
        assertEquals("Folder (Sounds)", text(activity, R.id.tv_sound_summary));

        activity.findViewById(R.id.ll_sound).performClick();
        pick(0);
        answer(activity, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, (Uri) null));
        assertEquals(0, activity.alarm.keywordOrderby);
        assertEquals(context.getString(R.string.str_alarm_silent), text(activity, R.id.tv_sound_summary));
    }

    @Test
    public void aRotationKeepsTheUnsavedEdits() {
        ActivityController<ActivityAlarmEdit> controller = open(0);
        setTitle(controller.get(), "Kept");
        // recreate destroys and rebuilds the activity as a rotation would; the title survives, and
        // so does the unsaved-change state, since back still asks instead of finishing.
        controller.recreate();
        assertEquals("Kept", text(controller.get(), R.id.tv_title_summary));
        controller.get().onBackPressed();
        assertFalse(controller.get().isFinishing());
    }
}
