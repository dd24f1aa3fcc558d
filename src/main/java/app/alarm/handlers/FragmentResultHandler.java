/*
 * Routes fragment results for ActivityAlarm by request key. The permissions dialog's answer is
 * saved and then either starts the permission request or closes the activity. The finish dialog's
 * result either closes the activity or reloads the native ad. The about dialog's result starts a
 * store review flow, which ReviewFlowListener finishes.
 */
package app.alarm.handlers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentResultListener;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import net.zaldatec.video_alarm.ui.ActivityAlarm;

public final class FragmentResultHandler implements FragmentResultListener {

    public final ActivityAlarm activity;

    public FragmentResultHandler(ActivityAlarm activity){
        this.activity = activity;
    }

    @Override
    public final void onFragmentResult(String s, Bundle bundle) {
        ActivityAlarm act = activity;
        // Keys other than these three are ignored.
        switch (s) {
            case "DIALOG_PERMISSIONS":
                boolean agree = bundle.getBoolean("agree");
                // The answer is saved whichever way the user chose, so a refusal is recorded too.
                SharedPreferences.Editor editor = act.preferences.preferences.edit();
                editor.putBoolean("agree_permissions_storage", agree);
                editor.apply();
                if (agree) {
                    // On API level 33 and above, the notification and the image, video and audio
                    // media permissions are requested; older levels request
                    // ActivityAlarm.STORAGE_PERMISSIONS.
                    if (Build.VERSION.SDK_INT >= 33) {
                        act.permissionLauncher.launch(new String[]{"android.permission.POST_NOTIFICATIONS",
                                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
                                "android.permission.READ_MEDIA_AUDIO"});
                    } else {
                        act.permissionLauncher.launch(ActivityAlarm.STORAGE_PERMISSIONS);
                    }
                } else {
                    // Declining the permissions closes the activity.
                    act.finish();
                }
                break;
            case "DIALOG_FINISH":
                // DialogBackKeyListener sends true here; a result without the key reads as false.
                boolean isFinish = bundle.getBoolean("is_finish");
                if (isFinish) {
                    act.finish();
                } else {
                    // With no ad loader, no reload is attempted.
                    if (act.adLoader != null) {
                        boolean isLoading = false;
                        try {
                            isLoading = act.adLoader.isLoading();
                        } catch (Exception e) {
                            // A failed isLoading check is logged and treated as not loading.
                            Log.w("Ads", "Failed to check if ad is loading.", e);
                        }
                        if (!isLoading) {
                            boolean isAdShown = bundle.getBoolean("ad_displayed");
                            // Reloads when the closed dialog reported an ad as displayed, or when
                            // no native ad is held; otherwise the current ad is kept.
                            if (isAdShown || act.nativeAd == null) {
                                act.loadNativeAd();
                            }
                        }
                    }
                }
                break;
            case "DIALOG_ABOUT":
                try {
                    Context applicationContext = act.getApplicationContext();
                    // Falls back to the context already held if getApplicationContext returns
                    // null.
                    Context appContext = applicationContext.getApplicationContext();
                    Context context = appContext != null ? appContext : applicationContext;
                    ReviewManager reviewManager = ReviewManagerFactory.create(context);
                    Task<ReviewInfo> task = reviewManager.requestReviewFlow();
                    ReviewFlowListener listener = new ReviewFlowListener(act, reviewManager);
                    // The listener runs on the main thread when the review flow task
                    // completes.
                    task.addOnCompleteListener(listener);
                } catch (Exception e) {
                    // Any failure to start the review flow is printed and the result is otherwise
                    // dropped.
                    e.printStackTrace();
                }
                break;
        }
    }

}
