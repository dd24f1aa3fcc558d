/*
 * Acts as a Glide target that drives the main activity's image view and progress bar. When loading
 * starts it shows a placeholder image and the spinner; when loading ends it shows the loaded
 * drawable or a failure image and hides the spinner in both cases. The lifecycle, request and
 * sizing callbacks are left empty.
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
import net.zaldatec.video_alarm.ui.ActivityMain;

public final class MainImageListener implements Target<Drawable>{

	public final ActivityMain activity;
	
	public MainImageListener(ActivityMain activity) {
	  this.activity = activity;
	}
	
	@Override
	public final void onLoadFailed(Drawable errorDrawable) {
		activity.imageView.setImageResource(R.drawable.failed_image);
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadCleared(Drawable placeholder) {

	}

	@Override
	public final void onLoadStarted(Drawable placeholder) {
		activity.imageView.setImageResource(R.drawable.prepare_image);
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onStart() {

	}

	@Override
	public Request getRequest() {
		return null;
	}

	@Override
	public void setRequest(Request request) {

	}

	@Override
	public void getSize(@NonNull SizeReadyCallback cb) {

	}

	@Override
	public final void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
		activity.imageView.setImageDrawable(resource);
		activity.progressBar.setVisibility(View.GONE);
		// Animated drawables such as GIFs implement Animatable and stay on their first frame until
		// started.
		if (resource instanceof Animatable)
			((Animatable)resource).start();
	}

	@Override
	public void onStop() {

	}

	@Override
	public void removeCallback(@NonNull SizeReadyCallback cb) {

	}

	@Override
	public void onDestroy() {

	}

}
