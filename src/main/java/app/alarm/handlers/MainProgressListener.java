package app.alarm.handlers;

import android.view.View;

import net.zaldatec.video_alarm.R;
import net.zaldatec.video_alarm.ui.ActivityMain;

public final class MainProgressListener extends f3.c_2 {

	public final ActivityMain activity;
	
	public MainProgressListener(ActivityMain activity) {
	  this.activity = activity;
	}
	
	@Override
	public final void c(final f3.j_2 adError) {
		// On load failure the label is kept in the layout but hidden, so nothing shifts.
		activity.findViewById(R.id.TV_PR).setVisibility(View.INVISIBLE);
	}
	
	@Override
	public final void e() {
		activity.findViewById(R.id.TV_PR).setVisibility(View.VISIBLE);
	}

}
