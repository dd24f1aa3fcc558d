/*
 * Glide target that draws an image load into the main screen's image view and tracks it with the
 * progress bar. Glide calls onLoadStarted first, which shows a placeholder and the bar. It then
 * calls either onResourceReady, which shows the loaded drawable, or onLoadFailed, which shows the
 * failure image; both hide the bar. The size, request and lifecycle callbacks do nothing, so no
 * request is kept and getRequest returns null.
 */
package app.alarm.handlers;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import net.zaldatec.video_alarm.R;
import net.zaldatec.video_alarm.ui.ActivityMainFull;

public final class ImageTargetListener implements Target<Drawable> {
    public final ActivityMainFull activity;

    public ImageTargetListener(ActivityMainFull activityMainFull) {
        this.activity = activityMainFull;
    }

    @Override
    public final void getSize(@NonNull SizeReadyCallback sizeCallback) {
    }

    @Override
    public final void removeCallback(@NonNull SizeReadyCallback sizeCallback) {
    }

    @Override
    public final Request getRequest() {
        // No request is stored, because setRequest discards whatever Glide passes in.
        return null;
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        ActivityMainFull activityMainFull = this.activity;
        // Shows the failure image and hides the progress bar.
        activityMainFull.mainImage.setImageResource(R.drawable.failed_image);
        activityMainFull.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadStarted(Drawable placeholder) {
        ActivityMainFull activityMainFull = this.activity;
        // Shows the placeholder and the progress bar while loading.
        activityMainFull.mainImage.setImageResource(R.drawable.prepare_image);
        activityMainFull.progressBar.setVisibility(View.VISIBLE);
    }

    public final void onPause() {
    }

    @Override
    public final void onResourceReady(@NonNull Drawable obj, Transition<? super Drawable> transition) {
        Drawable drawable = (Drawable) obj;
        ActivityMainFull activityMainFull = this.activity;
        activityMainFull.mainImage.setImageDrawable(drawable);
        activityMainFull.progressBar.setVisibility(View.GONE);
        // Animated drawables stay on their first frame unless started, so they are started after
        // being set on the view.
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
    public final void setRequest(Request imageRequest) {
    }
}
