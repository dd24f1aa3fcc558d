/*
 * Copies each animation frame's value to the alpha of alarmEdit.iconView. The animator must
 * produce Float values, because getAnimatedValue is cast to Float on every update.
 */
package app.alarm.listeners;

import android.animation.ValueAnimator;

/**
 * アニメーションの値の更新毎に呼ばれるリスナー
 */
public final class AlphaAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

	/**
	 * {@link AlarmEditField} のインスタンス
	 */
	public final AlarmEditField alarmEdit;

	/**
	 * コンストラクタ
	 * @param alarmEdit {@link AlarmEditField} のインスタンス
	 */
	public AlphaAnimatorListener(AlarmEditField alarmEdit) {
		super();
		this.alarmEdit = alarmEdit;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		AlarmEditField alarmEdit = this.alarmEdit;

		float alpha = (Float) animation.getAnimatedValue();
		
		alarmEdit.iconView.setAlpha(alpha);
	}
}
