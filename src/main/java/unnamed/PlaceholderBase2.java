/*
 * Abstract class with no members, usable only as a type or as a base class.
 */
package unnamed;

public abstract class PlaceholderBase2 {
}
