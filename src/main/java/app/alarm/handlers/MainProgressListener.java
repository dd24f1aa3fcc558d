/*
 * Ties the visibility of the TV_PR view to the ad's load outcome: the view is shown once an ad
 * loads and hidden when loading fails.
 */
package app.alarm.handlers;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import net.zaldatec.video_alarm.R;
import net.zaldatec.video_alarm.ui.ActivityMain;

public final class MainProgressListener extends AdListener {

	public final ActivityMain activity;
	
	public MainProgressListener(ActivityMain activity) {
	  this.activity = activity;
	}
	
	@Override
	public final void onAdFailedToLoad(final LoadAdError adError) {
		// INVISIBLE, unlike GONE, keeps the view's space in the layout, so the screen does not
		// shift.
		activity.findViewById(R.id.TV_PR).setVisibility(View.INVISIBLE);
	}
	
	@Override
	public final void onAdLoaded() {
		activity.findViewById(R.id.TV_PR).setVisibility(View.VISIBLE);
	}

}
