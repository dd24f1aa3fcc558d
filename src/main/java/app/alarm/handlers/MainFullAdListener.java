/*
 * Takes the ad SDK's initialization-complete callback and does nothing with it or with its
 * reported status.
 */
package app.alarm.handlers;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MainFullAdListener implements OnInitializationCompleteListener {

	@Override
	public final void onInitializationComplete(InitializationStatus status) {
		// Nothing to do when the callback fires.
	}

}
