/*
 * Copies focus into editTextFocused and refreshes the field's state. When focus is lost it also
 * hides the popup and clears popupDirty, so a later touch starts with that flag false.
 */
package app.alarm.listeners;

import android.view.View;

/**
 * フォーカス変更リスナー
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {

	/**
	 * {@link AlarmEditField} のインスタンス
	 */
	public final AlarmEditField alarmEdit;

	/**
	 * コンストラクタ
	 * @param alarmEdit {@link AlarmEditField} のインスタンス
	 */
	public FocusChangeListener(AlarmEditField alarmEdit) {
		super();
		this.alarmEdit = alarmEdit;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		this.alarmEdit.editTextFocused = hasFocus;
		this.alarmEdit.refreshState();

		if(!hasFocus) {
			this.alarmEdit.setPopupShowing(false);
			this.alarmEdit.popupDirty = false;
		}
	}
}
