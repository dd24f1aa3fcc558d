package app.alarm.handlers;

import ads.AdEventListener;
import ads.LoadError;

import net.zaldatec.video_alarm.ui.ActivityMainFull;

public final class AdVisibilityListener extends AdEventListener {
    public final ActivityMainFull activity;

    public AdVisibilityListener(ActivityMainFull activityMainFull) {
        this.activity = activityMainFull;
    }

    @Override
    public final void onFailedToLoad(LoadError loadError) {
        this.activity.progressText.setVisibility(8);
    }

    @Override
    public final void onLoaded() {
        this.activity.progressText.setVisibility(0);
    }
}
