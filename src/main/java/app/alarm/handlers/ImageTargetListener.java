package app.alarm.handlers;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import image.ImageTarget;
import image.SizeCallback;

import net.zaldatec.video_alarm.R;
import net.zaldatec.video_alarm.ui.ActivityMainFull;

import request.ImageRequest;

/**
 * Image target that swaps placeholder, failure and loaded images and the progress bar; size,
 * request and lifecycle callbacks are no-ops.
 */
public final class ImageTargetListener implements ImageTarget<Drawable> {
    public final ActivityMainFull activity;

    public ImageTargetListener(ActivityMainFull activityMainFull) {
        this.activity = activityMainFull;
    }

    @Override
    public final void getSize(SizeCallback sizeCallback) {
    }

    @Override
    public final ImageRequest getRequest() {
        return null;
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onLoadCleared() {
    }

    @Override
    public final void onLoadFailed() {
        ActivityMainFull activityMainFull = this.activity;
        // Shows the failure image and hides the progress bar (8 is GONE).
        activityMainFull.mainImage.setImageResource(R.drawable.failed_image);
        activityMainFull.progressBar.setVisibility(8);
    }

    @Override
    public final void onLoadStarted() {
        ActivityMainFull activityMainFull = this.activity;
        // Shows the placeholder and the progress bar (0 is VISIBLE) while loading.
        activityMainFull.mainImage.setImageResource(R.drawable.prepare_image);
        activityMainFull.progressBar.setVisibility(0);
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onResourceReady(Object obj) {
        Drawable drawable = (Drawable) obj;
        ActivityMainFull activityMainFull = this.activity;
        activityMainFull.mainImage.setImageDrawable(drawable);
        activityMainFull.progressBar.setVisibility(8);
        // Animated drawables would stay still without an explicit start.
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void setRequest(ImageRequest imageRequest) {
    }
}
