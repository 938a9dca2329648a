/*
 * Empty public abstract class; subclasses inherit nothing from it beyond Object.
 */
package unnamed;

public abstract class AbstractSupport {}
