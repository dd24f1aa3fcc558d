/*
 * On each finger lift, toggles the field's popup and records the toggle time. It returns false, so
 * the event is never consumed.
 */
package app.alarm.listeners;

import android.view.MotionEvent;
import android.view.View;

/**
 * タッチしたときに呼ばれるリスナー
 */
public final class TouchUpListener implements View.OnTouchListener {

	/**
	 * {@link AlarmEditField} のインスタンス
	 */
	public final AlarmEditField alarmEdit;

	/**
	 * コンストラクタ
	 * @param alarmEdit {@link AlarmEditField} のインスタンス
	 */
	public TouchUpListener(AlarmEditField alarmEdit) {
		super();
		this.alarmEdit = alarmEdit;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		AlarmEditField alarmEdit = this.alarmEdit;

		if(event.getAction() == MotionEvent.ACTION_UP) {
			boolean watch = true;
			// Example: a dismiss at time t followed by a lift at t+200 gives tm 200, so popupDirty
			// keeps its current value before togglePopup. At t+500 the flag is cleared first.
			long tm = System.currentTimeMillis() - alarmEdit.popupToggledAt;
			if(tm >= 0 && tm <= 300) {
				watch = false;
			}
			if(watch)alarmEdit.popupDirty = false;
			alarmEdit.togglePopup();
			alarmEdit.popupDirty = true;
			alarmEdit.popupToggledAt = System.currentTimeMillis();
		}

		return false;
	}
}
