/*
 * Declares an abstract class that has no members.
 */
package unnamed;

public abstract class ThreadGate {}
