package app.alarm.handlers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.pu2;
import com.google.android.gms.internal.ads.wa0;

import net.zaldatec.video_alarm.ui.ActivityAlarm;
import review.ReviewClient;
import review.ReviewService;
import tasks.CompletionListenerEntry;
import tasks.MainThread;
import tasks.PendingTask;

/**
 * Routes fragment dialog results by their request key.
 */
public final class FragmentResultHandler implements androidx.fragment.app.b0_2 {

    public final ActivityAlarm activity;

    public FragmentResultHandler(ActivityAlarm activity){
        this.activity = activity;
    }

    @Override
    public final void a(Bundle bundle, String s) {
        ActivityAlarm act = activity;
        switch (s) {
            case "DIALOG_PERMISSIONS":
                boolean agree = bundle.getBoolean("agree");
                SharedPreferences.Editor editor = act.preferences.sharedPreferences.edit();
                // The consent choice is stored before acting on it, so it persists even when the
                // activity finishes.
                editor.putBoolean("agree_permissions_storage", agree);
                editor.apply();
                if (agree) {
                    // API 33 and above ask for notifications and the split media permissions.
                    // Older versions use the storage permission set.
                    if (Build.VERSION.SDK_INT >= 33) {
                        act.permissionLauncher.launch(new String[]{"android.permission.POST_NOTIFICATIONS",
                                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
                                "android.permission.READ_MEDIA_AUDIO"});
                    } else {
                        act.permissionLauncher.launch(ActivityAlarm.STORAGE_PERMISSIONS);
                    }
                } else {
                    act.finish();
                }
                break;
            case "DIALOG_FINISH":
                boolean isFinish = bundle.getBoolean("is_finish");
                if (isFinish) {
                    act.finish();
                } else {
                    // When the user stays, a new native ad loads only if none is loading, and only
                    // if the last one was displayed or none exists.
                    if (act.adLoader != null) {
                        boolean isLoading = false;
                        try {
                            isLoading = act.adLoader.service.isLoading();
                        } catch (RemoteException e) {
                            wa0.h("Failed to check if ad is loading.", e);
                        }
                        if (!isLoading) {
                            boolean isAdShown = bundle.getBoolean("ad_displayed");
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
                    Context appContext = applicationContext.getApplicationContext();
                    // Falls back to the activity's application context if the nested lookup
                    // returns null.
                    Context context = appContext != null ? appContext : applicationContext;
                    ReviewClient reviewManager = new ReviewClient(new ReviewService(context));
                    PendingTask task = reviewManager.requestReviewFlow();
                    ReviewFlowListener listener = new ReviewFlowListener(act, reviewManager);
                    pu2 executor = MainThread.EXECUTOR;
                    // The listener runs on the main thread executor when the review flow task
                    // completes.
                    task.listeners.add(new CompletionListenerEntry(executor, listener));
                    task.notifyListeners();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

}
