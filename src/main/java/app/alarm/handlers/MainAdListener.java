package app.alarm.handlers;

public final class MainAdListener implements k3.c_2 {

	/**
	 * Empty on purpose; the callback is acknowledged only.
	 */
	@Override
	public final void a() {
		// Nothing to do when the callback fires.
	}

}
