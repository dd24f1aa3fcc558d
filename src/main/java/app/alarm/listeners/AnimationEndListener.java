/*
 * When an animation ends, calls refreshState on the held AlarmEditField and only then starts its
 * fadeInAnimator, so the fade-in always begins after the state refresh.
 */
package app.alarm.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * アニメーションの最後に呼ばれるリスナー
 */
public final class AnimationEndListener extends AnimatorListenerAdapter {

	/**
	 * {@link AlarmEditField} のインスタンス
	 */
	public final AlarmEditField alarmEdit;

	/**
	 * コンストラクタ
	 * @param alarmEdit {@link AlarmEditField} のインスタンス
	 */
	public AnimationEndListener(AlarmEditField alarmEdit) {
		super();
		this.alarmEdit = alarmEdit;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onAnimationEnd(Animator animator) {
		this.alarmEdit.refreshState();
        this.alarmEdit.fadeInAnimator.start();
	}
}
