package app.alarm.handlers;

import android.app.Activity;
import android.content.Intent;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;

import net.zaldatec.video_alarm.ui.ActivityAlarm;

import review.ReviewClient;
import review.ReviewResultReceiver;

import tasks.OnCompleteListener;
import tasks.Task;
import tasks.TaskCompletionSource;

public final class ReviewFlowListener implements OnCompleteListener {
    public final ActivityAlarm activity;
    public final ReviewClient reviewManager;

    public ReviewFlowListener(ActivityAlarm activityAlarm, ReviewClient reviewClient) {
        this.activity = activityAlarm;
        this.reviewManager = reviewClient;
    }

    @Override
    public final void onComplete(Task task) {
        String[] strArr = ActivityAlarm.STORAGE_PERMISSIONS;
        this.activity.getClass();
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
            ReviewClient reviewClient = this.reviewManager;
            reviewClient.getClass();
            // When true, no review flow is launched and a null-result task is completed instead.
            if (reviewInfo.c()) {
                // Nothing to show: complete right away with a null result
                Task task2 = new Task();
                synchronized (task2.lock) {
                    if (task2.complete) {
                        throw new IllegalStateException("Task is already complete");
                    }
                    task2.complete = true;
                    task2.result = null;
                }
                task2.listeners.c(task2);
                return;
            }
            Activity activity = this.activity;
            // Launches the review confirmation through the wrapper activity.
            Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
            intent.putExtra("confirmation_intent", reviewInfo.a());
            // Passes the current system UI visibility so the wrapper window can match it.
            intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
            TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
            // The receiver completes the new completion source when the review flow reports back.
            intent.putExtra("result_receiver", new ReviewResultReceiver(reviewClient.handler, taskCompletionSource));
            activity.startActivity(intent);
        }
    }
}
