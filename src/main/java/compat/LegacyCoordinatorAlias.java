/*
 * A deprecated, empty subclass of coordinator.BaseCoordinator that adds no members.
 */
package compat;

@Deprecated
public final class LegacyCoordinatorAlias extends coordinator.BaseCoordinator {}
