/*
 * Declares an abstract class without members or behavior.
 */
package unnamed;

public abstract class PathSegment {}
