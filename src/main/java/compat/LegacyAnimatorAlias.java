/*
 * A deprecated, empty subclass of animator.BaseAnimator that adds no members.
 */
package compat;

@Deprecated
public final class LegacyAnimatorAlias extends animator.BaseAnimator {}
