/*
 * Declares an empty abstract class with no behavior.
 */
package unnamed;

public abstract class TextMeasurer {}
