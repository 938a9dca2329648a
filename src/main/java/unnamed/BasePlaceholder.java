/*
 * Empty abstract base class with no members; it serves only as a type.
 */
package unnamed;

public abstract class BasePlaceholder {}
