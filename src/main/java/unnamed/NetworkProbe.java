/*
 * Declares an empty abstract class that defines no behavior.
 */
package unnamed;

public abstract class NetworkProbe {}
