/*
 * Opens ActivityAlarm on a fresh database and drives its dialogs on the main looper: the first-run
 * consent and the permission answers after it, the about dialog and developer list that open store
 * pages, the finish dialog shown on back, and the rewarded ad offered there. The helpers idle the
 * main looper after every click, so dialogs and posted work exist before the asserts read
 * ShadowDialog's latest dialog or the next started intent. Tests that are not about consent store
 * agree_permissions_storage as true first.
 */
package net.zaldatec.video_alarm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import app.alarm.handlers.FinishDialogFragment;
import app.alarm.util.AlarmUtils;
import net.zaldatec.video_alarm.R;
import testing.TestDb;

/** The permission consent, the about dialog, and leaving the list. */
@RunWith(RobolectricTestRunner.class)
public class ActivityAlarmDialogsTest {
    private Application context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        TestDb.reset(context);
    }

    private ActivityAlarm open() throws Exception {
        // setup() runs the activity through create, start, resume and visible, so the first-run
        // dialog is already posted when this returns.
        ActivityAlarm activity = Robolectric.buildActivity(ActivityAlarm.class).setup().get();
        TestDb.drain();
        return activity;
    }

    private static Dialog latestDialog() {
        // Idles first so a dialog posted by the last click is showing before the latest one is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void answerPermissions(ActivityAlarm activity, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        // Every requested permission gets the same answer, passed straight to
        // onRequestPermissionsResult because Robolectric shows no system permission dialog.
        java.util.Arrays.fill(results, result);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFirstRunAsksConsentThenThePermissionsThenTheBatteryOptimization() throws Exception {
        ActivityAlarm activity = open();
        Dialog consent = latestDialog();
        RecyclerView rows = consent.findViewById(R.id.rv_main);
        // A RecyclerView creates its row views only in a layout pass, so it is measured and laid
        // out by hand; without this getChildAt(0) would have no row to read.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("Notifications", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_permission_name)).getText().toString());
        click(consent, R.id.b_agree);
        // Agreeing stores agree_permissions_storage as true and then requests the permissions,
        // media images among them.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("agree_permissions_storage", false));
        assertTrue(java.util.Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains("android.permission.READ_MEDIA_IMAGES"));
        // Granting all of them is followed by the request to ignore battery optimizations, and the
        // app stays open.
        answerPermissions(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aDeniedPermissionOrADisagreementClosesTheApp() throws Exception {
        ActivityAlarm denied = open();
        click(latestDialog(), R.id.b_agree);
        // Denying shows the msg_permission_error toast and finishes the activity.
        answerPermissions(denied, PackageManager.PERMISSION_DENIED);
        assertEquals(context.getString(R.string.msg_permission_error), ShadowToast.getTextOfLatestToast());
        assertTrue(denied.isFinishing());

        // Clearing the preferences lets the second activity start without the agreement stored by
        // the first part.
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
        ActivityAlarm disagreed = open();
        click(latestDialog(), R.id.b_cancel);
        // The default true in this read means the assert holds only if disagreeing stored false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("agree_permissions_storage", true));
        assertTrue(disagreed.isFinishing());
    }

    @Test
    public void theAboutDialogShowsTheAppAndOpensItsStorePage() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("agree_permissions_storage", true).commit();
        ActivityAlarm activity = open();
        activity.findViewById(R.id.B_ABOUT).performClick();
        Dialog about = latestDialog();
        assertEquals("Video Alarm", ((TextView) about.findViewById(R.id.TV_NAME)).getText().toString());
        assertEquals("Ver 1.0", ((TextView) about.findViewById(R.id.TV_VER)).getText().toString());
        assertTrue(((TextView) about.findViewById(R.id.TV_COPYRIGHT)).getText().toString()
                .contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
        assertTrue(((TextView) about.findViewById(R.id.TV_DESCRIPTION)).getText().toString().startsWith("Video Alarm rings"));
        click(about, R.id.IB_ICON);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=net.zaldatec.video_alarm", store.getDataString());

        // Cancelling the about dialog closes only the dialog; the activity keeps running.
        about.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(about.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theDeveloperListOpensTheChosenDeveloperInTheStore() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("agree_permissions_storage", true).commit();
        ActivityAlarm activity = open();
        activity.findViewById(R.id.B_DEVELOPER).performClick();
        ((AlertDialog) latestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("market://search?q=pub:East+Hino", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    private FinishDialogFragment back(ActivityAlarm activity) {
        // A back press shows the finish dialog as the fragment tagged DIALOG_FINISH, which is
        // returned so tests can reach its dialog and fields.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        return (FinishDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DIALOG_FINISH");
    }

    @Test
    public void theFinishDialogThanksLinksTheDeveloperAndFinishesOrStays() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("agree_permissions_storage", true).commit();
        ActivityAlarm activity = open();
        Dialog dialog = back(activity).getDialog();
        assertEquals("Thank you for using Video Alarm", ((TextView) dialog.findViewById(R.id.tv_thanks)).getText().toString());
        Button developer = dialog.findViewById(R.id.b_zaldatec);
        assertEquals("zaldatec", developer.getText().toString());
        // The developer button opens a publisher search page; cancel then keeps the activity, and
        // a second back press gives a new dialog whose finish button ends it.
        click(dialog, R.id.b_zaldatec);
        assertEquals("market://search?q=pub:zaldatec", shadowOf(activity).getNextStartedActivity().getDataString());
        click(dialog, R.id.b_cancel);
        assertFalse(activity.isFinishing());

        click(back(activity).getDialog(), R.id.b_finish);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyAWatchedRewardedAdHidesTheAdsForThreeDays() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("agree_permissions_storage", true).commit();
        ActivityAlarm activity = open();
        FinishDialogFragment finish = back(activity);
        Button reward = finish.getDialog().findViewById(R.id.b_reward);
        assertTrue(reward.isEnabled());

        // The ad is read from the fragment before each attempt, so each close goes to the ad the
        // fragment holds at that moment.
        RewardedAd skipped = finish.rewardedAd;
        // The reward button leads to a confirmation AlertDialog whose positive button starts the
        // ad.
        click(finish.getDialog(), R.id.b_reward);
        ((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing without the reward leaves hide_ads_time_millis at its default 0, and ads stay
        // allowed.
        skipped.close(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0L, PreferenceManager.getDefaultSharedPreferences(context).getLong("hide_ads_time_millis", 0L));
        assertTrue(AlarmUtils.canShowAds(context));

        RewardedAd watched = finish.rewardedAd;
        click(finish.getDialog(), R.id.b_reward);
        ((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Taken just before the rewarded close so the stored hide time can be checked against it.
        long before = System.currentTimeMillis();
        watched.close(true);
        shadowOf(Looper.getMainLooper()).idle();
        long hidden = PreferenceManager.getDefaultSharedPreferences(context).getLong("hide_ads_time_millis", 0L);
        // Three days are 259,200,000 ms; if before were 1,000,000 ms, the stored time would have
        // to be at least 260,200,000.
        assertTrue(hidden >= before + TimeUnit.DAYS.toMillis(3));
        assertFalse(AlarmUtils.canShowAds(context));
        AlertDialog success = (AlertDialog) latestDialog();
        TextView message = success.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("Ads are hidden until "));
        // Dismissing the success message is what finishes the activity.
        success.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // adView is cleared by hand and the banner load run again; with ads hidden it is expected
        // to stay null.
        activity.adView = null;
        activity.loadBannerAd();
        assertNull(activity.adView);
    }
}
