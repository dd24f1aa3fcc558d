package app.alarm.listeners;

/**
 * {@link AlarmEditField} を保持する m0.d の実装
 */
public final class HostRef implements m0.d {

	/**
	 * {@link AlarmEditField} のインスタンス
	 */
	public final AlarmEditField alarmEdit;

	/**
	 * コンストラクタ
	 * @param alarmEdit {@link AlarmEditField} のインスタンス
	 */
	public HostRef(AlarmEditField alarmEdit) {
		super();
		// This class only stores the field and adds no members of its own.
		this.alarmEdit = alarmEdit;
	}
}
