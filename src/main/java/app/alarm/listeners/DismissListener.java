/*
 * When the dropdown closes, sets popupDirty, stamps popupToggledAt with the current time, and
 * records the popup as hidden. TouchUpListener compares that timestamp to find touches within 300
 * ms.
 */
package app.alarm.listeners;

import android.widget.AutoCompleteTextView;

/**
 * Dismissリスナー
 */
public final class DismissListener implements AutoCompleteTextView.OnDismissListener {

	/**
	 * {@link AlarmEditField} のインスタンス
	 */
	public final AlarmEditField alarmEdit;

	/**
	 * コンストラクタ
	 * @param alarmEdit {@link AlarmEditField} のインスタンス
	 */
	public DismissListener(AlarmEditField alarmEdit) {
		super();
		this.alarmEdit = alarmEdit;
	}

	@Override
	public void onDismiss() {
		AlarmEditField alarmEdit = this.alarmEdit;

		alarmEdit.popupDirty = true;
		alarmEdit.popupToggledAt = System.currentTimeMillis();
		alarmEdit.setPopupShowing(false);
	}
}
