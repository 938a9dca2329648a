/*
 * Final, empty subclass of BasePlaceholder that adds no members.
 */
package unnamed;

public final class FinalPlaceholder extends BasePlaceholder {}
