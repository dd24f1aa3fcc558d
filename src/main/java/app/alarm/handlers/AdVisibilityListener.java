/*
 * Ad load callback that toggles the main screen's progress text: it hides the text when the ad
 * fails to load and shows it once the ad has loaded.
 */
package app.alarm.handlers;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import net.zaldatec.video_alarm.ui.ActivityMainFull;

public final class AdVisibilityListener extends AdListener {
    public final ActivityMainFull activity;

    public AdVisibilityListener(ActivityMainFull activityMainFull) {
        this.activity = activityMainFull;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadError) {
        // Only visibility changes here; the text's content is left as set elsewhere.
        this.activity.progressText.setVisibility(View.GONE);
    }

    @Override
    public final void onAdLoaded() {
        this.activity.progressText.setVisibility(View.VISIBLE);
    }
}
