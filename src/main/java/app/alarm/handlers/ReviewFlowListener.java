/*
 * Completion callback for an in-app review request: when the request succeeds, the returned review
 * info is used to start the review flow over the stored activity.
 */
package app.alarm.handlers;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import net.zaldatec.video_alarm.ui.ActivityAlarm;

public final class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {
    public final ActivityAlarm activity;
    public final ReviewManager reviewManager;

    public ReviewFlowListener(ActivityAlarm activityAlarm, ReviewManager reviewClient) {
        this.activity = activityAlarm;
        this.reviewManager = reviewClient;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        String[] strArr = ActivityAlarm.STORAGE_PERMISSIONS;
        this.activity.getClass();
        // A failed request is dropped without any call; getResult is reached only on success,
        // since it throws for a failed task.
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = task.getResult();
            // Launches the review confirmation; the library shows nothing when there is nothing to show.
            this.reviewManager.launchReviewFlow(this.activity, reviewInfo);
        }
    }
}
