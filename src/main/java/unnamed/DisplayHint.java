/*
 * Declares an abstract class that has no members and adds no behavior.
 */
package unnamed;

public abstract class DisplayHint {}
