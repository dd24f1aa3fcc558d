package app.alarm.handlers;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;

import net.zaldatec.video_alarm.R;
import net.zaldatec.video_alarm.ui.ActivityMain;

public final class MainImageListener implements a3.c_2<Drawable>{

	public final ActivityMain activity;
	
	public MainImageListener(ActivityMain activity) {
	  this.activity = activity;
	}
	
	@Override
	public final void a() {
		// Failure swaps in a fallback image and stops the spinner.
		activity.imageView.setImageResource(R.drawable.failed_image);
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void b() {

	}

	@Override
	public final void c() {
		// Shows a placeholder and the spinner while loading starts.
		activity.imageView.setImageResource(R.drawable.prepare_image);
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void d() {

	}

	@Override
	public z2.d e() {
		return null;
	}

	@Override
	public void f(z2.d request) {

	}

	@Override
	public void g(a3.b_2 cb) {

	}

	@Override
	public final void h(Drawable resource) {
		activity.imageView.setImageDrawable(resource);
		activity.progressBar.setVisibility(View.GONE);
		// Animated drawables do not play until started.
		if (resource instanceof Animatable)
			((Animatable)resource).start();
	}

	@Override
	public void i() {

	}

	@Override
	public void j() {

	}

	@Override
	public void onDestroy() {

	}

}
